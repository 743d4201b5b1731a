/*
 * One static method per colour look: each hands three RGB rows to apply, which builds the full
 * matrix and installs it, while applyEffectNone removes it. Factors multiply the source channels
 * and offsets are in 0 to 255 units, so an offset of 60 adds 60 to that channel; results are
 * clamped to 0 to 255. A row whose factors sum to 1 leaves a grey pixel unchanged in that channel.
 */
package com.briledor.treephotoframes.utilitys;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects: each sets a colour matrix filter on the ImageView, so what it draws carries
 * the effect. A matrix gives the red, green and blue rows (four factors for R, G, B, A and an
 * offset each); alpha passes unchanged.
 */
public class Effects {

    /**
     * Needs at least 15 values or arraycopy throws; values past the fifteenth are ignored.
     */
    private static void apply(ImageView imageView, float... rgbRows) {
        float[] matrix = new float[20];
        System.arraycopy(rgbRows, 0, matrix, 0, 15);
        // Index 18 is the A factor of the fourth row, which starts at 15; the rest of that row
        // stays 0.
        matrix[18] = 1;
        // Replaces any earlier filter, so effects never stack: the last one called is the one
        // shown.
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // grey
    public static void applyEffect1(ImageView imageView) {
        // Each row is the same weighted sum: pure red (255, 0, 0) gives 0.299 × 255 ≈ 76 in all
        // three channels.
        apply(imageView, 0.299f, 0.587f, 0.114f, 0, 0,  0.299f, 0.587f, 0.114f, 0, 0,  0.299f, 0.587f, 0.114f, 0, 0);
    }

    // sepia
    public static void applyEffect2(ImageView imageView) {
        // Rows sum above 1, so white (255, 255, 255) becomes (255, 255, 239) once the first two
        // channels clamp.
        apply(imageView, 0.393f, 0.769f, 0.189f, 0, 0,  0.349f, 0.686f, 0.168f, 0, 0,  0.272f, 0.534f, 0.131f, 0, 0);
    }

    // invert
    public static void applyEffect3(ImageView imageView) {
        // Each channel becomes 255 minus itself: 200 turns into 55.
        apply(imageView, -1, 0, 0, 0, 255,  0, -1, 0, 0, 255,  0, 0, -1, 0, 255);
    }

    // warm
    public static void applyEffect4(ImageView imageView) {
        apply(imageView, 1.2f, 0, 0, 0, 0,  0, 1, 0, 0, 0,  0, 0, 0.8f, 0, 0);
    }

    // cool
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, 0.8f, 0, 0, 0, 0,  0, 1, 0, 0, 0,  0, 0, 1.2f, 0, 0);
    }

    // high contrast
    public static void applyEffect6(ImageView imageView) {
        // Scales each channel by 1.5 about 128, which stays fixed: 100 becomes 86, 200 becomes
        // 236.
        apply(imageView, 1.5f, 0, 0, 0, -64,  0, 1.5f, 0, 0, -64,  0, 0, 1.5f, 0, -64);
    }

    // double saturation
    public static void applyEffect7(ImageView imageView) {
        // Each row sums to 1, so greys keep their value while colours move apart.
        apply(imageView, 1.787f, -0.715f, -0.072f, 0, 0,  -0.213f, 1.285f, -0.072f, 0, 0,  -0.213f, -0.715f, 1.928f, 0, 0);
    }

    // brighter
    public static void applyEffect8(ImageView imageView) {
        // Adds 50 to every channel; 230 would be 280 and clamps to 255.
        apply(imageView, 1, 0, 0, 0, 50,  0, 1, 0, 0, 50,  0, 0, 1, 0, 50);
    }

    // darker
    public static void applyEffect9(ImageView imageView) {
        apply(imageView, 0.7f, 0, 0, 0, 0,  0, 0.7f, 0, 0, 0,  0, 0, 0.7f, 0, 0);
    }

    // red tint
    public static void applyEffect10(ImageView imageView) {
        apply(imageView, 1, 0, 0, 0, 60,  0, 1, 0, 0, 0,  0, 0, 1, 0, 0);
    }

    // green tint
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, 1, 0, 0, 0, 0,  0, 1, 0, 0, 60,  0, 0, 1, 0, 0);
    }

    // blue tint
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, 1, 0, 0, 0, 0,  0, 1, 0, 0, 0,  0, 0, 1, 0, 60);
    }

    // vintage
    public static void applyEffect13(ImageView imageView) {
        // Row sums are 1.5, 1.2 and 1.0, so a grey of 100 becomes (150, 120, 100).
        apply(imageView, 0.9f, 0.5f, 0.1f, 0, 0,  0.3f, 0.8f, 0.1f, 0, 0,  0.2f, 0.3f, 0.5f, 0, 0);
    }

    // polaroid
    public static void applyEffect14(ImageView imageView) {
        apply(imageView, 1.438f, -0.062f, -0.062f, 0, -10,  -0.122f, 1.378f, -0.122f, 0, -10,  -0.016f, -0.016f, 1.483f, 0, -10);
    }

    // black and white
    public static void applyEffect15(ImageView imageView) {
        // Same weights in every row, summing to 1.5, minus 64, so greys below 128 darken and above
        // it brighten.
        apply(imageView, 0.45f, 0.88f, 0.17f, 0, -64,  0.45f, 0.88f, 0.17f, 0, -64,  0.45f, 0.88f, 0.17f, 0, -64);
    }

    // half saturation
    public static void applyEffect16(ImageView imageView) {
        // Rows sum to 1, so greys are kept while colour is pulled halfway toward grey.
        apply(imageView, 0.607f, 0.357f, 0.036f, 0, 0,  0.107f, 0.857f, 0.036f, 0, 0,  0.107f, 0.357f, 0.536f, 0, 0);
    }

    // channels swapped
    public static void applyEffect17(ImageView imageView) {
        // New red is old blue, new green old red, new blue old green: (10, 20, 30) becomes (30,
        // 10, 20).
        apply(imageView, 0, 0, 1, 0, 0,  1, 0, 0, 0, 0,  0, 1, 0, 0, 0);
    }

    // faded
    public static void applyEffect18(ImageView imageView) {
        // Black becomes 60 and white 213 (0.6 × 255 + 60).
        apply(imageView, 0.6f, 0, 0, 0, 60,  0, 0.6f, 0, 0, 60,  0, 0, 0.6f, 0, 60);
    }

    // purple
    public static void applyEffect19(ImageView imageView) {
        apply(imageView, 1, 0, 0, 0, 40,  0, 0.8f, 0, 0, 0,  0, 0, 1, 0, 60);
    }

    // technicolor
    public static void applyEffect20(ImageView imageView) {
        // The offsets tint black to (64, 25, 36).
        apply(imageView, 1.129f, -0.397f, -0.04f, 0, 64,  -0.164f, 1.084f, -0.055f, 0, 25,  -0.168f, -0.56f, 1.602f, 0, 36);
    }

    // cyanotype
    public static void applyEffect21(ImageView imageView) {
        // White maps to about (89, 255, 255): red's row sums to only 0.35, blue's sum plus 60
        // clamps.
        apply(imageView, 0.1f, 0.2f, 0.05f, 0, 0,  0.3f, 0.6f, 0.1f, 0, 0,  0.3f, 0.6f, 0.1f, 0, 60);
    }

    // golden
    public static void applyEffect22(ImageView imageView) {
        apply(imageView, 1, 0, 0, 0, 40,  0, 1, 0, 0, 20,  0, 0, 0.6f, 0, 0);
    }
}
