/*
 * A FrameFragment of eight photo slots, four rows of two, using every slot field.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_8_1 extends FrameFragment {

    public Frag_8_1() {
        super(8);
    }
}
