/* Stand-in for Minecraft's game options: perspective, hidden HUD, gamma and key bindings. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_315 {
    private class_5498 perspective = class_5498.field_26664;
    public boolean field_1842;
    private final class_7172<Double> gamma = new class_7172<>(0.5);
    public final List<class_304> keyBindings = new ArrayList<>();

    public class_5498 method_31044() { return perspective; }
    public void method_31043(class_5498 perspective) { this.perspective = perspective; }
    public class_7172<Double> method_42473() { return gamma; }
}
