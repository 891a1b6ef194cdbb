package app.functional

import reflect.KDeclarationContainer

interface KClassProvider : KDeclarationContainer {
    /**
     * Pairs the declaration container with its backing Java class.
     */
    val jClass: Class<*>
}
