/*
 * Holds a locale, a text, five parallel int arrays (starts, ends, flags, types, typeFaces) and a
 * float array sizeChange. It converts those arrays to and from underscore-joined strings. The
 * AsString getters and the static parsers are inverses: {3, 10} becomes "3_10", and "3_10" parses
 * back to {3, 10}. check compares the lengths of the five int arrays only.
 */
package com.zalrinex.android.model;

public class Prayer {

    private String locale;
    private String texte;
    private int[] starts;
    private int[] ends;
    private int[] flags;
    private int[] types;
    private int[] typeFaces;
    private float[] sizeChange;

    /**
     * The separator goes only between elements, so {1.5f, 2.0f} gives "1.5_2.0", while an empty
     * array and null both give "".
     */
    public static String fromFloatArrayToString(float[] values) {
        StringBuilder joined = new StringBuilder();
        if (values == null) return joined.toString();
        for (int i = 0; i < values.length; i++) {
            joined.append(values[i]);
            if (i != values.length - 1) {
                joined.append("_");
            }
        }
        return joined.toString();
    }

    /**
     * Null and "" both yield a zero-length array. Otherwise every '_'-separated part must parse as
     * a float, or Float.parseFloat throws NumberFormatException. A leading '_' produces an empty
     * first part, which throws.
     */
    public static float[] fromStringToArrayFloat(String value) {
        float[] arr;
        if ((value == null) || value.isEmpty()) return new float[0];
        String[] parts = value.split("_");
        arr = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            arr[i] = Float.parseFloat(parts[i]);
        }
        return arr;
    }

    public static String fromIntArrayToString(int[] values) {
        StringBuilder joined = new StringBuilder();
        if (values == null) return joined.toString();
        for (int i = 0; i < values.length; i++) {
            joined.append(values[i]);
            if (i != values.length - 1) {
                joined.append("_");
            }
        }
        return joined.toString();
    }

    /**
     * Same rules as the float version: "3_10" gives {3, 10}, and a non-numeric part makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int[] fromStringToArrayInt(String value) {
        int[] arr;
        if ((value == null) || value.isEmpty()) return new int[0];
        String[] parts = value.split("_");
        arr = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            arr[i] = Integer.parseInt(parts[i]);
        }
        return arr;
    }

    public boolean check() {
        // True only when ends, flags, types and typeFaces all match starts in length. sizeChange
        // is not compared, and a null in any of the five arrays throws NullPointerException.
        return (ends.length == starts.length) && (flags.length == starts.length) && (types.length == starts.length) && (typeFaces.length == starts.length);
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTexte() {
        return texte;
    }

    public void setTexte(String texte) {
        this.texte = texte;
    }

    public int[] getStarts() {
        return starts;
    }

    public String getStartsAsString() {
        // Null becomes "", the same string an empty array produces, so parsing it back gives an
        // empty array rather than null.
        if (starts == null) return "";
        return fromIntArrayToString(starts);
    }

    public void setStarts(int[] starts) {
        this.starts = starts;
    }

    public int[] getEnds() {
        return ends;
    }

    public String getEndsAsString() {
        if (ends == null) return "";
        return fromIntArrayToString(ends);
    }

    public void setEnds(int[] ends) {
        this.ends = ends;
    }

    public int[] getFlags() {
        return flags;
    }

    public String getFlagsAsString() {
        if (flags == null) return "";
        return fromIntArrayToString(flags);
    }

    public void setFlags(int[] flags) {
        this.flags = flags;
    }

    public int[] getTypes() {
        return types;
    }

    public String getTypesAsString() {
        if (types == null) return "";
        return fromIntArrayToString(types);
    }

    public void setTypes(int[] types) {
        this.types = types;
    }

    public int[] getTypeFaces() {
        return typeFaces;
    }

    public String getTypeFacesAsString() {
        if (typeFaces == null) return "";
        return fromIntArrayToString(typeFaces);
    }

    public void setTypeFaces(int[] typeFaces) {
        this.typeFaces = typeFaces;
    }

    public float[] getSizeChange() {
        return sizeChange;
    }

    public String getSizeChangeAsString() {
        // No null check is needed here because fromFloatArrayToString already returns "" for null.
        return fromFloatArrayToString(sizeChange);
    }

    public void setSizeChange(float[] sizeChange) {
        this.sizeChange = sizeChange;
    }
}
