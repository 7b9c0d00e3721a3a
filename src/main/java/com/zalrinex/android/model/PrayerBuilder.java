/*
 * Fluent builder for Prayer. aPrayer starts an empty builder, and each with method stores one
 * value and returns the same builder for chaining. build copies all eight values into a new Prayer
 * through its setters. Arrays are passed along as the same references, so later changes to a
 * passed array show in the built Prayer. Unset fields stay null, and build does not call check.
 */
package com.zalrinex.android.model;

public final class PrayerBuilder {
    private String locale;
    private String texte;
    private int[] starts;
    private int[] ends;
    private int[] flags;
    private int[] types;
    private int[] typeFaces;
    private float[] sizeChange;

    private PrayerBuilder() {
    }

    public static PrayerBuilder aPrayer() {
        return new PrayerBuilder();
    }

    public PrayerBuilder withLocale(String locale) {
        this.locale = locale;
        return this;
    }

    public PrayerBuilder withTexte(String texte) {
        this.texte = texte;
        return this;
    }

    public PrayerBuilder withStarts(int[] starts) {
        this.starts = starts;
        return this;
    }

    public PrayerBuilder withEnds(int[] ends) {
        this.ends = ends;
        return this;
    }

    public PrayerBuilder withFlags(int[] flags) {
        this.flags = flags;
        return this;
    }

    public PrayerBuilder withTypes(int[] types) {
        this.types = types;
        return this;
    }

    public PrayerBuilder withTypeFaces(int[] typeFaces) {
        this.typeFaces = typeFaces;
        return this;
    }

    public PrayerBuilder withSizeChange(float[] sizeChange) {
        this.sizeChange = sizeChange;
        return this;
    }

    /**
     * May be called repeatedly, and each resulting Prayer shares the builder's array references.
     */
    public Prayer build() {
        Prayer prayer = new Prayer();
        prayer.setLocale(locale);
        prayer.setTexte(texte);
        prayer.setStarts(starts);
        prayer.setEnds(ends);
        prayer.setFlags(flags);
        prayer.setTypes(types);
        prayer.setTypeFaces(typeFaces);
        prayer.setSizeChange(sizeChange);
        return prayer;
    }
}
