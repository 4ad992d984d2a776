// Replacement for ConvenientBanner's CBViewHolderCreator: written from this app's callers.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a fresh page holder (a {@link Holder}) each time the banner needs one.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
