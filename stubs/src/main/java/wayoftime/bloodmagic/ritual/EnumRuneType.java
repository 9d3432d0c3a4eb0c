// Stand-in for Blood Magic's EnumRuneType: the kinds of rune stone.
package wayoftime.bloodmagic.ritual;

public enum EnumRuneType {
    BLANK, WATER, FIRE, EARTH, AIR, DUSK, DAWN
}
