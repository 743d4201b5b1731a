/*
 * A FrameFragment of five photo slots: two rows of two, then one full width.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_5_1 extends FrameFragment {

    public Frag_5_1() {
        super(5);
    }
}
