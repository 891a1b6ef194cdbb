package me.solrodor.kippi.navigation

import java.io.Serializable

/** Where a modal's circular reveal starts (x, y on screen) and the radius it grows to. */
data class CircularReveal(val x: Int, val y: Int, val radius: Float) : Serializable
