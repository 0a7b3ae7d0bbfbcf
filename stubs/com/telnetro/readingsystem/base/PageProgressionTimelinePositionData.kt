/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): a position on
 * the publication's page progression timeline, the page it falls on.
 */
package com.telnetro.readingsystem.base

data class PageProgressionTimelinePositionData(val pageIndex: Int)
