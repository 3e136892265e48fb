/*
 * Holds one public constant, intent_floating, used as the name of an intent extra.
 */
package com.lornerex.service;

/**
 * The floating-button service is not part of this program; only its intent extra key is used here.
 */
public class LorneRexService {
    public static final String INTENT_FLOATING = "intent_floating";
}
