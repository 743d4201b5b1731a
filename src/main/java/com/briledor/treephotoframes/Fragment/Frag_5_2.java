/*
 * A FrameFragment of five photo slots; the fifth fills the third row alone.
 */
package com.briledor.treephotoframes.Fragment;

public class Frag_5_2 extends FrameFragment {

    public Frag_5_2() {
        super(5);
    }
}
