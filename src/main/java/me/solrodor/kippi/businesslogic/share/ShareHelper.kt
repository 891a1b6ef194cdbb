/*
 * Declares an empty ShareHelper class with no members or behavior.
 */
package me.solrodor.kippi.businesslogic.share

class ShareHelper
