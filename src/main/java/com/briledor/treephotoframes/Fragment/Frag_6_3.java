/*
 * A FrameFragment of six photo slots, arranged as three rows of two.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_6_3 extends FrameFragment {

    public Frag_6_3() {
        super(6);
    }
}
