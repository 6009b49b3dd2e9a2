/*
 * Holds only a display name, set directly, as the equalizer presets do.
 */
package com.zaldaro.bean;

/**
 * One entry of a Spinner shown through SpinnerTextAdapter.
 */
public final class SpinnerItem {

    public String name;
}
