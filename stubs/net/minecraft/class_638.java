/*
 * Stand-in for Minecraft's client world: its entities, and what it shows a player (particles,
 * sounds and added entities), recorded on the client.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_638 extends class_1937 {
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    public class_1297 method_8469(int id) { return entities.get(id); }
    public Iterable<class_1297> method_18112() { return new ArrayList<>(entities.values()); }

    public void method_53875(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
        class_310.method_1551().log("entity added: " + entity + " at " + entity.method_73189());
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        class_310.method_1551().particles.merge(particle.toString(), 1, Integer::sum);
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category,
                            float volume, float pitch, boolean useDistance) {
        class_310.method_1551().method_1483().play(sound.id());
    }

    /** One world tick: game time advances, entities move, dead ones are removed after a while. */
    public void tick() {
        gameTime++;
        List<Integer> gone = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            e.tick();
            if (e.method_31481() || e instanceof class_1309 l && l.method_29504() && l.hurtTime == 0) gone.add(e.method_5628());
            if (e instanceof class_1538 && e.field_6012 > 8) gone.add(e.method_5628());
        }
        for (int id : gone) {
            class_1297 e = entities.remove(id);
            if (e != null) e.remove();
        }
    }
}
