/* Stand-in for Minecraft's interaction manager: an attack damages the target. */
package net.minecraft;

public class class_636 {
    public void method_2918(class_1657 player, class_1297 target) {
        player.resetAttackCooldown();
        if (target instanceof class_1309 living) living.damage(4f);
        class_310.method_1551().log("attack: " + target);
    }
}
