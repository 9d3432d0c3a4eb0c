// Stand-in for Blood Magic's main mod class: holds the ritual manager.
package wayoftime.bloodmagic;

import wayoftime.bloodmagic.ritual.RitualManager;

public class BloodMagic {
    public static final RitualManager RITUAL_MANAGER = new RitualManager();
}
