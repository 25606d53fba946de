package com.mitanix.feature_tutorial.domain.entity

import tutorial.model.TutorialName

/** Whether a tutorial is switched on; [name] is null for a tutorial this app does not know. */
data class TutorialConfig(val name: TutorialName?, val enabled: Boolean)
