package app.options

/**
 * Marks the options of a top-bar navigation icon (back or dismiss).
 */
interface Option
