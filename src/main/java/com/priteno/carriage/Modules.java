/*
 * Declares every module and setting as static fields, adds each module to registry in declaration
 * order, and saves or loads their state as JSON. Static initialisers run top to bottom, so the
 * static block wires up toggle hooks only after every module it refers to exists. loadConfig
 * matches saved entries by module name and setting name, so renaming either one drops that saved
 * state. KeyBindings calls saveConfig after hotkey toggles.
 */
package com.priteno.carriage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * All features, plus persistence: on/off state, chosen modes, set settings
 * and keybinds are saved to config/priteno.json so everything survives a restart.
 */
public final class Modules {

    /**
     * saveConfig, loadConfig and KeyBindings all walk this list. Modules with duplicate names
     * would overwrite each other in the saved JSON object.
     */
    public static final List<Module> registry = new ArrayList<>();

    // ==================== VISUALS ====================
    public static final Module killEffects = register(new Module("Kill Effects",
            "Plays an effect when something you hit dies", Category.VISUALS,
            "Lightning", "Triple T", "Blood", "Explosion", "Totem",
            "Hearts", "Soul", "Firework"));

    public static final Module aura = register(new Module("Aura",
            "Particle aura that circles your player", Category.VISUALS,
            "Flame", "Soul", "Rainbow", "Hearts", "Enchant", "End Rod", "Snow", "Cherry"));

    public static final Module hitParticles = register(new Module("Hit Particles",
            "Extra particles every time you hit", Category.VISUALS,
            "Crit", "Magic", "Blood", "Hearts", "Flame", "Rainbow", "Notes"));

    public static final Module charms = register(new Module("Charms",
            "Paints your whole character one colour", Category.VISUALS,
            "Purple", "Red", "Blue", "Green", "Gold", "White", "Black", "Pink", "Rainbow"));
    /**
     * addSetting both creates the setting and attaches it, so glow is the same object held in
     * charms.settings. The default index 1 selects On.
     */
    public static final Setting glow = charms.addSetting("Glow", 1, "Off", "On");

    public static final Module wings = register(new Module("Wings",
            "Animated wings on your back", Category.VISUALS,
            "Angel", "Demon", "Dragon", "Butterfly", "Phoenix", "Void"));
    /**
     * The default index 1 selects Normal.
     */
    public static final Setting flapSpeed = wings.addSetting("Flap Speed", 1, "Slow", "Normal", "Fast");

    /**
     * No modes are passed, so hasModes is false and getCurrentMode returns the empty string.
     */
    public static final Module knives = register(new Module("Knives",
            "Swords become a PRITENO butterfly knife", Category.VISUALS));

    public static final Module bitcoinAura = register(new Module("Bitcoin Aura",
            "Crypto coins orbit around you", Category.VISUALS,
            "All Coins", "Bitcoin", "Ethereum"));
    public static final Setting orbitSpeed = bitcoinAura.addSetting("Orbit Speed", 1, "Slow", "Normal", "Fast");

    public static final Module ambience = register(new Module("Ambience",
            "Fog colour, wet shiny ground, time and weather", Category.VISUALS));
    /**
     * Ambience has no modes and is configured entirely through its five settings. Each default
     * index picks an option: 1 here selects Purple, while fogDistance's 0 selects Default.
     */
    public static final Setting fogColour = ambience.addSetting("Fog Colour", 1,
            "Default", "Purple", "Pink", "Red", "Blue", "Green", "Gold", "Black");
    public static final Setting fogDistance = ambience.addSetting("Fog Distance", 0,
            "Default", "Thick", "Thin", "None");
    public static final Setting wetGround = ambience.addSetting("Wet Ground", 1,
            "Off", "Damp", "Soaked");
    public static final Setting time = ambience.addSetting("Time", 0,
            "Default", "Morning", "Noon", "Sunset", "Night", "Midnight");
    public static final Setting weather = ambience.addSetting("Weather", 0,
            "Default", "Clear", "Rain", "Thunder");

    public static final Module skybox = register(new Module("Skybox",
            "Custom sky (image: config/priteno/skybox.png)", Category.VISUALS,
            "Sunset", "Purple Night", "Aurora", "Blood Moon", "Ocean", "Galaxy",
            "Rainbow", "Custom Image"));
    /**
     * The default index 1 selects Slow.
     */
    public static final Setting spin = skybox.addSetting("Spin", 1, "Off", "Slow", "Medium", "Fast");

    public static final Module hitColour = register(new Module("Hit Colour",
            "Changes the red flash when mobs get hit", Category.VISUALS,
            "Purple", "Cyan", "Gold", "Green", "White", "Rainbow"));

    public static final Module trails = register(new Module("Trails",
            "Leaves a particle trail behind you", Category.VISUALS,
            "Rainbow", "Flame", "Hearts", "Sparkle", "Soul", "Cloud"));

    public static final Module jumpCircles = register(new Module("Jump Circles",
            "Rings ripple out when you jump and land", Category.VISUALS,
            "Purple", "Rainbow", "White", "Cyan"));

    public static final Module halo = register(new Module("Halo",
            "A glowing halo above your head", Category.VISUALS,
            "Gold", "White", "Rainbow", "Red"));

    public static final Module chinaHat = register(new Module("China Hat",
            "Cone hat above your head", Category.VISUALS,
            "Rainbow", "Purple", "Gold", "Black"));

    public static final Module cape = register(new Module("Cape",
            "Custom cape (hides your normal cape)", Category.VISUALS,
            "priteno", "Galaxy", "Fire", "Rainbow", "Ice"));

    public static final Module crosshair = register(new Module("Crosshair",
            "Custom crosshair", Category.VISUALS,
            "Plus", "Dot", "Circle", "X", "Plus + Dot"));
    public static final Setting crosshairColour = crosshair.addSetting("Colour", 0,
            "White", "Purple", "Green", "Red", "Cyan", "Rainbow");
    public static final Setting crosshairGap = crosshair.addSetting("Gap", 1,
            "None", "Small", "Large");

    public static final Module targetHud = register(new Module("Target HUD",
            "Card with the health of what you are fighting", Category.VISUALS));

    public static final Module damageNumbers = register(new Module("Damage Numbers",
            "Floating numbers when things take damage", Category.VISUALS,
            "Red", "Gold", "White"));

    public static final Module blockOutline = register(new Module("Block Outline",
            "Colour of the box around the block you look at", Category.VISUALS,
            "Purple", "Rainbow", "White", "Red", "Cyan"));
    public static final Setting blockOutlineFill = blockOutline.addSetting("Fill", 1, "Off", "On");

    public static final Module ambientParticles = register(new Module("Ambient Particles",
            "Particles drifting around you", Category.VISUALS,
            "Snow", "Cherry", "Fireflies", "Ash", "Leaves"));

    public static final Module hitSounds = register(new Module("Hit Sounds",
            "Plays a sound every time you hit", Category.VISUALS,
            "Click", "Bell", "Pop", "Bass", "Chime"));

    public static final Module fullbright = register(new Module("Fullbright",
            "Makes everything bright", Category.VISUALS));

    public static final Module duo = register(new Module("Duo",
            "Folding iPhone: flex it in third person, C folds it in first person", Category.VISUALS));

    public static final Module zoom = register(new Module("Zoom",
            "Hold Z to zoom in", Category.VISUALS,
            "x3", "x5", "x10"));

    // ==================== LARPS ====================
    public static final Module korbloxLeg = register(new Module("Korblox Leg",
            "Korblox Deathspeaker peg leg", Category.LARP, "Right Leg", "Left Leg"));
    public static final Module headless = register(new Module("Headless",
            "Headless Horseman head (no head)", Category.LARP));
    public static final Module fieryHorns = register(new Module("Fiery Horns",
            "Fiery Horns of the Netherworld", Category.LARP));
    public static final Module dominus = register(new Module("Dominus",
            "Legendary Dominus hood", Category.LARP,
            "Empyreus", "Frigidus", "Infernus", "Astra"));
    public static final Module valkyrieHelm = register(new Module("Valkyrie Helm",
            "Winged helm", Category.LARP,
            "Silver", "Red", "Blue", "Green", "Violet", "Ice"));
    public static final Module dominoCrown = register(new Module("Domino Crown",
            "The Domino Crown", Category.LARP));
    public static final Module goldenCrown = register(new Module("Golden Crown",
            "Jewelled gold crown", Category.LARP));
    public static final Module clockworkHeadphones = register(new Module("Clockwork Headphones",
            "Clockwork's Headphones", Category.LARP));
    public static final Module superHappyFace = register(new Module("Super Happy Face",
            "Super Super Happy Face", Category.LARP));
    public static final Module bighead = register(new Module("Bighead",
            "Makes your head huge", Category.LARP, "Big", "Bigger", "Massive"));
    public static final Module beautifulHair = register(new Module("Beautiful Hair",
            "Beautiful Hair for Beautiful People", Category.LARP,
            "Brown", "Blonde", "Black", "Pink"));
    public static final Module sparkleFedora = register(new Module("Sparkle Fedora",
            "Sparkle Time Fedora", Category.LARP,
            "Purple", "Midnight", "Red", "Green"));
    public static final Module icedWatch = register(new Module("Iced Watch",
            "Watches on both wrists", Category.LARP,
            "Gold", "Iced Out", "Rose Gold"));
    public static final Module larpEveryone = register(new Module("Larp Everyone",
            "Also show your larp items on other players", Category.LARP));

    // ==================== EMOTES ====================
    public static final Module maybachSit = register(new Module("Maybach Sit",
            "Sit on the hood of a Maybach SUV", Category.EMOTES,
            "Two-Tone", "Obsidian", "Pearl White", "Rose Pink", "Midnight Blue"))
            .setKeyCode(org.lwjgl.glfw.GLFW.GLFW_KEY_G);
    /**
     * Switched on by default in the static block below rather than in its declaration.
     */
    public static final Module suspension = register(new Module("Suspension",
            "How the car bounces while you sit", Category.EMOTES,
            "Smooth", "Bouncy", "Lowrider", "Tweenslop"));

    // ==================== HVH ====================
    public static final Module auraV2 = register(new Module("Aura V2",
            "Spins inside the target and hits it", Category.HVH,
            "Mobs", "Players", "All"));
    /**
     * The default index 1 selects 6 blocks. auraV2's modes Mobs, Players and All are the strings
     * that TargetFinder.matchesTargetFilter compares against.
     */
    public static final Setting auraRange = auraV2.addSetting("Range", 1, "4 blocks", "6 blocks", "8 blocks");

    static {
        // These larps are mutually exclusive: enabling one switches the rest off.
        Module[] exclusive = {dominus, valkyrieHelm, sparkleFedora, dominoCrown, goldenCrown};
        // Each hook captures its own m. When one module is switched on, the hook clears the
        // others' enabled fields directly, which bypasses setEnabled, so their hooks never run and
        // cannot call back into each other. Switching one off leaves the rest unchanged.
        for (Module m : exclusive) {
            m.setOnToggle(() -> {
                if (m.enabled) for (Module o : exclusive) if (o != m) o.enabled = false;
            });
        }

        // The car appears and disappears with the module.
        maybachSit.setOnToggle(() -> {
            // Runs only through setEnabled or toggle; writing maybachSit.enabled directly changes
            // the flag without calling CarRenderer.
            if (maybachSit.enabled) CarRenderer.enable();
            else CarRenderer.disable();
        });

        // On by default; saved configs can still override this.
        suspension.enabled = true;
    }

    /**
     * Returns the same module it adds, so each field is declared and registered in one expression,
     * and chained calls such as setKeyCode still act on the registered object.
     */
    private static Module register(Module module) {
        registry.add(module);
        return module;
    }

    // ==================== persistence ====================
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    private static Path getConfigPath() {
        // Resolved under the loader's config directory on every call; saveConfig creates that
        // directory when it is missing.
        return FabricLoader.getInstance().getConfigDir().resolve("priteno.json");
    }

    /** Restore saved module state. */
    public static void loadConfig() {
        try {
            Path path = getConfigPath();
            // With no file, the defaults declared above are kept, including suspension being on.
            if (!Files.exists(path)) return;

            // The whole file is parsed at once. Malformed JSON or a non-object entry throws and is
            // caught below, and modules handled before the error keep their loaded values.
            JsonObject json = gson.fromJson(Files.readString(path), JsonObject.class);
            for (Module m : registry) {
                // Modules absent from the file keep their defaults, and entries whose names match
                // no module are ignored.
                if (!json.has(m.name)) continue;
                JsonObject obj = json.getAsJsonObject(m.name);
                // Locked modules never get their enabled state restored from the config.
                if (obj.has("enabled") && !isLocked(m)) m.enabled = obj.get("enabled").getAsBoolean();
                // Indices are stored raw and wrapped only when read. A saved 9 with eight modes
                // still resolves, to index 1.
                if (obj.has("mode")) m.modeIndex = obj.get("mode").getAsInt();
                // A saved key replaces the default from setKeyCode, including -1 for no keybind.
                if (obj.has("key")) m.keyCode = obj.get("key").getAsInt();
                if (obj.has("settings")) {
                    JsonObject s = obj.getAsJsonObject("settings");
                    for (Setting st : m.settings) {
                        // Settings are matched by name within this module's entry; unknown names
                        // are ignored.
                        if (s.has(st.name)) st.optionIndex = s.get(st.name).getAsInt();
                    }
                }
                // start the animation at the loaded state
                m.animationProgress = m.enabled ? 1f : 0f;
            }
        } catch (Exception e) {
            // Failures are only logged. State applied before the error stays, and everything else
            // keeps its defaults.
            System.err.println("[priteno] Failed to load config: " + e);
        }
    }

    /** Modules whose enabled state is not restored from the config. */
    private static boolean isLocked(Module m) {
        // These two start from their in-code state, which is off, while their modes, keys and
        // settings are still restored.
        return m == maybachSit || m == auraV2;
    }

    /**
     * Rewrites the whole file from registry on every call, so entries for names no longer
     * registered disappear on the next save.
     */
    public static void saveConfig() {
        try {
            JsonObject json = new JsonObject();
            for (Module m : registry) {
                JsonObject obj = new JsonObject();
                // Locked modules are written as well; loadConfig ignores their enabled value.
                obj.addProperty("enabled", m.enabled);
                obj.addProperty("mode", m.modeIndex);
                obj.addProperty("key", m.keyCode);
                JsonObject s = new JsonObject();
                for (Setting st : m.settings) s.addProperty(st.name, st.optionIndex);
                obj.add("settings", s);
                json.add(m.name, obj);
            }
            // Needed on the first save, when the config directory may not exist yet.
            Files.createDirectories(getConfigPath().getParent());
            Files.writeString(getConfigPath(), gson.toJson(json));
        } catch (Exception e) {
            // A failed save is only logged, so the in-memory state stays as it is and the old
            // file, if any, may remain.
            System.err.println("[priteno] Failed to save config: " + e);
        }
    }

    private Modules() {}
}
