/*
 * Fixed set of menu categories, each carrying the label shown for it in the interface.
 */
package com.priteno.carriage;

public enum Category {
    VISUALS("Visuals"),
    LARP("Larp"),
    EMOTES("Emotes"),
    HVH("HVH");

    public final String displayName;

    Category(String displayName) {
        this.displayName = displayName;
    }
}
