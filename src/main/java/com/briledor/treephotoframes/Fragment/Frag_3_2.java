/*
 * A FrameFragment of three photo slots, two in the top row and one filling the bottom.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_3_2 extends FrameFragment {

    public Frag_3_2() {
        super(3);
    }
}
