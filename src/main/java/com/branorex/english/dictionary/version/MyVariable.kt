/*
 * Holds a single package-level mutable string value.
 */
package com.branorex.english.dictionary.version

/**
 * Being a var, any code can reassign it.
 */
var data = "pTpiI0hkO4usShKWa85PDwIps8poMVkeA1"
