/*
 * Stand-in for the game's main program: starts the game stand-in (which loads the mod through the
 * loader stand-in) and plays a session read from a script file, or standard input, one command a
 * line (# starts a comment). After each command it prints what a player would notice.
 *
 *   world [multiplayer]                  join a flat world, local player at 0 64 0
 *   title                                show the title screen
 *   spawn zombie|player|armor_stand x y z   add an entity (prints its id)
 *   give <item>                          put an item in the main hand (e.g. diamond_sword, stick)
 *   key <code> | hold <code> | release <code>   GLFW key codes
 *   click x y [left|right]               click on the open screen
 *   attack <id> | hurt <id> <amount>     attack through the interaction manager / damage directly
 *   jump | move dx dy dz | look first|third
 *   tick [n] | frame | screen
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;
import net.minecraft.class_5498;
import net.minecraft.class_745;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        List<String> lines = args.length > 0 && !args[0].isEmpty() ? Files.readAllLines(Path.of(args[0]))
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().toList();
        class_310 client = class_310.start();
        report(client);
        for (String line : lines) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            run(client, line.split("\\s+"));
            report(client);
            if (!client.running) break;
        }
    }

    /** Plays one command. */
    public static void run(class_310 client, String[] a) {
        switch (a[0]) {
            case "world" -> client.joinWorld(a.length > 1 && a[1].equals("multiplayer"));
            case "title" -> client.method_1507(new class_442());
            case "spawn" -> {
                class_1309 e = switch (a[1]) {
                    case "player" -> new class_745(client.field_1687);
                    case "armor_stand" -> new class_1531(client.field_1687);
                    default -> new class_1642(client.field_1687);
                };
                e.method_24203(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                client.field_1687.method_53875(e);
                System.out.println("id " + e.method_5628());
            }
            case "give" -> client.field_1724.setMainHand(new class_1799(class_2960.method_60655("minecraft", a[1])));
            case "key" -> client.pressKey(Integer.parseInt(a[1]));
            case "hold" -> client.holdKey(Integer.parseInt(a[1]), true);
            case "release" -> client.holdKey(Integer.parseInt(a[1]), false);
            case "click" -> {
                client.mouseX = Double.parseDouble(a[1]);
                client.mouseY = Double.parseDouble(a[2]);
                if (client.field_1755 != null) {
                    client.field_1755.mouseClicked(client.mouseX, client.mouseY, a.length > 3 && a[3].equals("right") ? 1 : 0);
                }
            }
            case "attack" -> {
                class_1297 target = client.field_1687.method_8469(Integer.parseInt(a[1]));
                if (target != null) client.field_1761.method_2918(client.field_1724, target);
            }
            case "hurt" -> {
                if (client.field_1687.method_8469(Integer.parseInt(a[1])) instanceof class_1309 living) {
                    living.damage(Float.parseFloat(a[2]));
                }
            }
            case "jump" -> client.field_1724.method_6043();
            case "move" -> client.field_1724.setPos(client.field_1724.method_23317() + Double.parseDouble(a[1]),
                    client.field_1724.method_23318() + Double.parseDouble(a[2]), client.field_1724.method_23321() + Double.parseDouble(a[3]));
            case "look" -> client.field_1690.method_31043(a[1].equals("first") ? class_5498.field_26664 : class_5498.field_26665);
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) client.tick();
            }
            case "frame" -> printFrame(client.renderFrame());
            case "screen" -> printScreen(client.renderFrame().screen);
            default -> System.out.println("unknown command: " + a[0]);
        }
    }

    /** Prints and clears what was recorded since the last command. */
    private static void report(class_310 client) {
        for (String event : client.events) System.out.println("  " + event);
        if (!client.particles.isEmpty()) System.out.println("  particles: " + client.particles);
        if (!client.sounds.isEmpty()) System.out.println("  sounds: " + client.sounds);
        client.events.clear();
        client.particles.clear();
        client.sounds.clear();
    }

    private static void printFrame(class_310.Frame f) {
        System.out.println("  vertices: " + f.vertices);
        if (f.fogColor != null) {
            System.out.printf(Locale.ROOT, "  fov %.2f, fog colour (%.2f, %.2f, %.2f), fog distances %s%n", f.fov,
                    f.fogColor.x, f.fogColor.y, f.fogColor.z, java.util.Arrays.toString(f.fogDistances));
            System.out.printf(Locale.ROOT, "  sky: %s, time of day %d, rain %.2f, thunder %.2f%n",
                    f.vanillaSky ? "vanilla" : "vanilla pass cancelled", f.timeOfDay, f.rain, f.thunder);
            System.out.println("  block outline: " + (f.vanillaOutline ? "vanilla" : "replaced"));
        }
        System.out.printf(Locale.ROOT, "  gamma %.2f, crosshair: %s%n", f.gamma, f.vanillaCrosshair ? "vanilla" : "hidden");
        for (String e : f.entities) System.out.println("  entity: " + e);
        if (!f.itemModels.isEmpty()) System.out.println("  item models: " + f.itemModels);
        if (f.firstPersonItem != null) System.out.println("  first-person item: " + f.firstPersonItem);
        for (String t : f.worldTexts) System.out.println("  world text: " + t);
        for (class_332.Text t : f.hud.texts) System.out.printf("  hud text: \"%s\" at %d,%d%n", t.text(), t.x(), t.y());
        if (!f.hud.fills.isEmpty()) System.out.println("  hud fills: " + f.hud.fills.size());
        if (f.screen != null) printScreen(f.screen);
    }

    private static void printScreen(class_332 screen) {
        if (screen == null) {
            System.out.println("  no screen open");
            return;
        }
        for (class_332.Text t : screen.texts) System.out.printf("  screen text: \"%s\" at %d,%d%n", t.text(), t.x(), t.y());
        System.out.println("  screen fills: " + screen.fills.size());
    }

}
