/*
 * Immutable record of one person's name, position, department, level and initials.
 */
package com.zalberix.ui.screens

/**
 * Initials are stored as passed in, not computed from name.
 */
data class OrgNode(
    val name: String,
    val position: String,
    val department: String,
    val level: Int,
    val initials: String
)
