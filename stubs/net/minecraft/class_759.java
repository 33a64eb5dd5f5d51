/* Stand-in for Minecraft's held item renderer: the first-person item in a hand. */
package net.minecraft;

public class class_759 {
    public void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
                            class_1799 item, float equipProgress, class_4587 matrices, class_4597 consumers, int light) {
        class_310 client = class_310.method_1551();
        client.frame.firstPersonItem = item.toString();
        if (item.method_7960()) return;
        client.itemModels.method_65596(new class_10444(), item, player, 0);
    }
}
