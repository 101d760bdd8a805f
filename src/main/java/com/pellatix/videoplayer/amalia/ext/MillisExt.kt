package com.pellatix.videoplayer.amalia.ext

import kotlin.math.floor

fun Long.toHHmSS(): String {
	// Formatting for durations that don't yet have a length (but place holders)
	if (this == 0L) {return "0:00"}

	// Rounds to whole seconds first: 3,725,600 ms gives 3726 s, shown as 1:02:06.
	val seconds = Math.round((this.toDouble() / 1000)).toDouble()
	val hour = floor(seconds / 3600.0)
	val minute = floor((seconds % 3600) / 60.0)
	val second = floor(seconds % 60.0)

	var rtn = ""
	rtn = if (hour > 0) {
		rtn + "" + hour.toInt() + ':' + if(minute < 10) "0" else ""
	} else {
		rtn
	}

	rtn += "" + minute.toInt() + ':' + if(second < 10) "0" else ""
	rtn += "" + second.toInt()

	return rtn
}
