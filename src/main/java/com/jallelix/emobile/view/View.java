package com.jallelix.emobile.view;

/**
 * What a presenter delivers its results to.
 */
public interface View {
}
