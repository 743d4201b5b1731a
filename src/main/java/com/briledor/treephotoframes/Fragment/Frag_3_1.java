/*
 * A FrameFragment of three photo slots: two above, one full width below.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_3_1 extends FrameFragment {

    public Frag_3_1() {
        super(3);
    }
}
