/*
 * Pairs one Gem with one GemFragment. GemListResponse fills each side only when the reply element
 * holds that key, so either may be null.
 */
package com.obmefen.jyd.mine.entity;

public class GemGroup {
    private Gem gem;
    private GemFragment gemFragment;
    public Gem getGem() {
        return gem;
    }

    public void setGem(Gem gem) {
        this.gem = gem;
    }

    public GemFragment getGemFragment() {
        return gemFragment;
    }

    public void setGemFragment(GemFragment gemFragment) {
        this.gemFragment = gemFragment;
    }
}
