/*
 * Stand-in for the chat UI kit's constants (the real chat SDK can't be had here).
 */
package com.hyphenate.easeui;

public class EaseConstant {
}
