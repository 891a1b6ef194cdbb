package me.solrodor.kippi.databinding

import app.ui.binding.DualRootLayoutBinding
import app.ui.binding.TopBarLayoutBinding

/** The modal's two-root layout and its top-bar stack, under the names ModalFragment uses. */
typealias ModalBinding = DualRootLayoutBinding
typealias StackBinding = TopBarLayoutBinding
