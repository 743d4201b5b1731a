/*
 * A FrameFragment of four photo slots, arranged as two rows of two.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_4_3 extends FrameFragment {

    public Frag_4_3() {
        super(4);
    }
}
