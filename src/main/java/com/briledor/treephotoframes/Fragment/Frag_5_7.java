/*
 * A FrameFragment of five photo slots, three rows with one slot in the last.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_5_7 extends FrameFragment {

    public Frag_5_7() {
        super(5);
    }
}
