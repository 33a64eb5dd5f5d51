/*
 * Tracks which entities were hit and plays client-side particles and sounds for hits, kills and
 * two particle modules. markHit stamps the value from method_5628 with the current tickCounter and
 * may burst hit particles straight away. Each onClientTick then advances that counter and walks
 * the stamps: entries whose target can no longer be found, or whose hit is over 200 ticks old, are
 * dropped. A class_1309 target for which method_29504 is true is dropped and gets the kill effect
 * chosen by Modules.killEffects. The same tick also drives OverlayRenderer, the orbiting aura and
 * the head particles. All state is static, and tickCounter is the one clock for hit ages, rainbow
 * hues and orbit motion.
 */
package com.priteno.carriage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Client-side particle effects for combat feedback and misc particle modules:
 * hit particles, kill effects, orbiting aura and head particles.
 */
public final class HitEffects {
    private HitEffects() {}

    /**
     * Maps the integer from method_5628 to the tickCounter value of the latest hit. A repeat hit
     * overwrites the stamp, so the 200-tick window starts again.
     */
    private static final Map<Integer, Long> entityTimestamps = new HashMap<>();
    /**
     * Advanced once per onClientTick, even when there is no world, so hit ages and animation
     * phases keep counting.
     */
    private static long tickCounter = 0L;
    /**
     * Source of ids for kill-effect bolts. It is decremented on each use, giving -100000, then
     * -100001, and so on, so no two bolts share an id.
     */
    private static int lightningId = -100_000;

    /** Record a hit on an entity so that we can react to its death. */
    public static void markHit(class_1297 entity) {
        entityTimestamps.put(entity.method_5628(), tickCounter);

        // Hit particles do not wait for death tracking; they spawn the moment the hit is recorded.
        if (Modules.hitParticles.enabled) spawnHitParticles(entity);
    }

    /** Per-tick update of tracked hit targets, kill effects and ambient particles. */
    public static void onClientTick(class_310 client) {
        tickCounter++;
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        // With no player or world, every stamp is discarded, so hits from an earlier world never
        // trigger kill effects later.
        if (player == null || world == null) {
            entityTimestamps.clear();
            return;
        }

        // An explicit iterator lets entries be removed while the map is being walked, without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<Integer, Long>> iter = entityTimestamps.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Long> e = iter.next();
            class_1297 target = world.method_8469(e.getKey());
            // An entry expires when method_8469 returns null or when more than 200 ticks have
            // passed. A hit at tick 1000 is still checked at tick 1200 and is dropped at tick
            // 1201.
            if (target == null || tickCounter - e.getValue() > 200L) {
                iter.remove();
                continue;
            }
            // The entry is removed before the effect spawns, so one recorded hit yields at most
            // one kill effect.
            if (target instanceof class_1309 living && living.method_29504()) {
                iter.remove();
                if (Modules.killEffects.enabled) spawnKillEffect(world, living);
            }
        }

        OverlayRenderer.tick(world);

        // The aura is skipped while method_7325 is true. The boolean from method_31034 only
        // chooses how high the orbit bobs.
        if (Modules.aura.enabled && !player.method_7325()) spawnOrbitParticles(world, player, client.field_1690.method_31044().method_31034());

        // Head particles spawn only while method_31034 is false and on ticks where method_43048(3)
        // yields 0.
        if (Modules.fieryHorns.enabled && !client.field_1690.method_31044().method_31034() && world.field_9229.method_43048(3) == 0) spawnHeadParticles(world, player);
    }

    /** Prismatic colour derived from the global tick counter and a per-emitter offset. */
    private static int rainbowColor(float offset) {
        // The hue advances 0.02 per tick, so it wraps every 50 ticks; the offset shifts its phase.
        // At tick 25 with offset 0 the hue is 0.5.
        float hue = (tickCounter * 0.02f + offset) % 1.0f;
        return class_3532.method_15369(hue, 0.85f, 1.0f);
    }

    private static void playSound(class_638 world, class_243 pos, class_3414 sound, float volume, float pitch) {
        world.method_8486(pos.field_1352, pos.field_1351, pos.field_1350, sound, class_3419.field_15248, volume, pitch, false);
    }

    /**
     * Each random draw r gives (r - 0.5) * spread. With draws in [0,1), particles land in a cube
     * of side spread centred on pos. Horizontal velocity is ±speed/2, while vertical velocity runs
     * from 0 to speed, so bursts lean upward.
     */
    private static void spawnParticles(class_638 world, class_2394 particle, class_243 pos, int count, double spread, double speed) {
        class_5819 random = world.field_9229;
        for (int i = 0; i < count; i++) {
            world.method_8406(
                    particle,
                    pos.field_1352 + (random.method_43058() - 0.5) * spread,
                    pos.field_1351 + (random.method_43058() - 0.5) * spread,
                    pos.field_1350 + (random.method_43058() - 0.5) * spread,
                    (random.method_43058() - 0.5) * speed,
                    random.method_43058() * speed,
                    (random.method_43058() - 0.5) * speed
            );
        }
    }

    /** Fired once when a tracked target dies — selects the active kill-effect mode. */
    private static void spawnKillEffect(class_638 world, class_1309 target) {
        class_243 pos = target.method_73189();
        // Effects centre half of method_17682 above the position from method_73189.
        class_243 chest = pos.method_1031(0, target.method_17682() / 2.0f, 0);
        class_5819 random = world.field_9229;

        // A mode string that matches no case produces no effect at all.
        switch (Modules.killEffects.getCurrentMode()) {
            case "Lightning" -> {
                class_1538 bolt = class_1299.field_6112.method_5883(world, class_3730.field_16461);
                // If method_5883 returns null, no bolt is created and nothing else happens for
                // this mode.
                if (bolt != null) {
                    bolt.method_5838(lightningId--);
                    bolt.method_29498(true);
                    bolt.method_24203(pos.field_1352, pos.field_1351, pos.field_1350);
                    world.method_53875(bolt);
                }
            }
            case "Triple T" -> OverlayRenderer.tripleT(world, pos);
            case "Blood" -> {
                spawnParticles(world, new class_2388(class_2398.field_11217, class_2246.field_10002.method_9564()), chest, 60, target.method_17681() + 0.3, 0.4);
                spawnParticles(world, new class_2390(0x8A0303, 1.6f), chest, 40, target.method_17681() + 0.5, 0.1);
                playSound(world, chest, class_3417.field_21070, 1.0f, 0.6f);
            }
            case "Explosion" -> {
                world.method_8406(class_2398.field_11221, chest.field_1352, chest.field_1351, chest.field_1350, 0, 0, 0);
                spawnParticles(world, class_2398.field_11237, chest, 20, 1.2, 0.15);
                playSound(world, chest, class_3417.field_15152.comp_349(), 0.8f, 1.1f);
            }
            case "Totem" -> {
                for (int i = 0; i < 70; i++) world.method_8406(class_2398.field_11220, chest.field_1352, chest.field_1351, chest.field_1350, (random.method_43058() - 0.5) * 1.2, random.method_43058() * 1.0, (random.method_43058() - 0.5) * 1.2);
                playSound(world, chest, class_3417.field_14931, 0.7f, 1.2f);
            }
            case "Hearts" -> {
                for (int i = 0; i < 16; i++) {
                    // Sixteen particles spaced 22.5 degrees apart on a ring of radius 0.9, placed
                    // 0.4 above the chest point.
                    double angle = (i / 16.0) * Math.PI * 2.0;
                    world.method_8406(class_2398.field_11201, chest.field_1352 + Math.cos(angle) * 0.9, chest.field_1351 + 0.4, chest.field_1350 + Math.sin(angle) * 0.9, 0, 0.1, 0);
                }
                playSound(world, chest, class_3417.field_14709, 0.6f, 1.6f);
            }
            case "Soul" -> {
                for (int i = 0; i < 40; i++) {
                    // Each step turns 0.5 rad and rises 0.06, tracing a helix of about 3.2 turns
                    // and 2.4 blocks high. Even and odd steps alternate between the two particle
                    // types.
                    double angle = i * 0.5;
                    world.method_8406(i % 2 == 0 ? class_2398.field_22246 : class_2398.field_23114, pos.field_1352 + Math.cos(angle) * 0.6, pos.field_1351 + i * 0.06, pos.field_1350 + Math.sin(angle) * 0.6, 0, 0.05, 0);
                }
                playSound(world, chest, class_3417.field_23060.comp_349(), 1.5f, 1.0f);
            }
            case "Firework" -> {
                for (int i = 0; i < 80; i++) {
                    double theta = random.method_43058() * Math.PI * 2.0;
                    // Taking phi as acos(2r - 1), with theta uniform, spreads directions evenly
                    // over a sphere. With the fixed speed 0.35 this makes a round burst rather
                    // than one bunched at the poles.
                    double phi = Math.acos(2.0 * random.method_43058() - 1.0);
                    double speed = 0.35;
                    world.method_8406(class_2398.field_11248, chest.field_1352, chest.field_1351 + 0.5, chest.field_1350, Math.sin(phi) * Math.cos(theta) * speed, Math.cos(phi) * speed, Math.sin(phi) * Math.sin(theta) * speed);
                }
                playSound(world, chest, class_3417.field_15188, 1.0f, 1.0f);
            }
        }
    }

    /** Particle burst on a hit, matching the hit-particles mode. */
    private static void spawnHitParticles(class_1297 target) {
        // The cast requires method_73183 to return a class_638; any other world type throws
        // ClassCastException from markHit.
        class_638 world = (class_638) target.method_73183();
        class_243 pos = target.method_73189().method_1031(0, target.method_17682() * 0.6, 0);
        double spread = target.method_17681() + 0.2;

        switch (Modules.hitParticles.getCurrentMode()) {
            case "Crit" -> spawnParticles(world, class_2398.field_11205, pos, 25, spread, 0.6);
            case "Magic" -> spawnParticles(world, class_2398.field_11208, pos, 25, spread, 0.6);
            case "Blood" -> spawnParticles(world, new class_2388(class_2398.field_11217, class_2246.field_10002.method_9564()), pos, 20, spread, 0.3);
            case "Hearts" -> spawnParticles(world, class_2398.field_11201, pos, 5, spread, 0.1);
            case "Flame" -> spawnParticles(world, class_2398.field_11240, pos, 15, spread, 0.12);
            case "Rainbow" -> {
                // Twenty single-particle calls with hue offsets 0, 0.05 up to 0.95 spread one
                // burst over the whole colour cycle.
                for (int i = 0; i < 20; i++) spawnParticles(world, new class_2390(rainbowColor(i / 20.0f), 1.2f), pos, 1, spread, 0.2);
            }
            case "Notes" -> {
                class_5819 random = world.field_9229;
                for (int i = 0; i < 6; i++) world.method_8406(class_2398.field_11224, pos.field_1352 + (random.method_43058() - 0.5) * spread, pos.field_1351 + random.method_43058() * 0.5, pos.field_1350 + (random.method_43058() - 0.5) * spread, random.method_43058(), 0, 0);
            }
        }
    }

    /** Two particles spiralling around the local player while the module is on. */
    private static void spawnOrbitParticles(class_638 world, class_746 player, boolean firstPerson) {
        class_243 pos = player.method_73189();
        double radius = 0.85;
        // The angle grows 0.25 rad per tick, so one orbit takes about 25 ticks. Adding i * PI
        // keeps the two particles on opposite sides.
        double timeAngle = tickCounter * 0.25;

        for (int i = 0; i < 2; i++) {
            double angle = timeAngle + i * Math.PI;
            double x = pos.field_1352 + Math.cos(angle) * radius;
            double z = pos.field_1350 + Math.sin(angle) * radius;
            double bob = Math.sin(tickCounter * 0.08 + i * Math.PI);
            // bob lies in [-1,1], so (bob + 1) runs from 0 to 2. Particles rise from 0.1 to 0.9
            // above pos in first person, and to 1.9 otherwise. The PI phase makes the pair
            // bob in opposition.
            double y = pos.field_1351 + 0.1 + (bob + 1.0) * (firstPerson ? 0.4 : 0.9);

            class_2394 effect = switch (Modules.aura.getCurrentMode()) {
                case "Soul" -> class_2398.field_22246;
                case "Rainbow" -> new class_2390(rainbowColor(i * 0.5f), 1.0f);
                // Hearts appear only on every sixth tick; null tells the caller below to skip
                // spawning.
                case "Hearts" -> (tickCounter % 6L == 0L) ? class_2398.field_11201 : null;
                case "Enchant" -> class_2398.field_11215;
                case "End Rod" -> class_2398.field_11207;
                case "Snow" -> class_2398.field_28013;
                case "Cherry" -> class_2398.field_43379;
                // Any unrecognised mode falls back to this particle.
                default -> class_2398.field_11240;
            };
            if (effect != null) world.method_8406(effect, x, y, z, 0.0, 0.0, 0.0);
        }
    }

    /** Flame or smoke particles on either side of the player's head. */
    private static void spawnHeadParticles(class_638 world, class_746 player) {
        float yaw = player.method_5791() * (float) (Math.PI / 180.0);
        // The pair (cos yaw, sin yaw) is the axis along which the two emitters sit, 0.33 either
        // side of the eye point.
        double sx = Math.cos(yaw);
        double sz = Math.sin(yaw);
        // The base point is 0.3 above method_33571 when method_18276 is true and 0.45 otherwise;
        // particles are placed a further 0.25 up.
        class_243 eye = player.method_33571().method_1031(0, player.method_18276() ? 0.3 : 0.45, 0);

        // side takes only the values -1 and 1, one emitter per side.
        for (int side = -1; side <= 1; side += 2) {
            class_2394 effect = world.field_9229.method_43056() ? class_2398.field_11240 : class_2398.field_27783;

            double posX = eye.field_1352 + sx * 0.33 * side;
            double posZ = eye.field_1350 + sz * 0.33 * side;
            world.method_8406(effect, posX, eye.field_1351 + 0.25, posZ, 0.0, 0.02, 0.0);
        }
    }
}
