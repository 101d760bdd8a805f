package com.pellatix.videoplayer.amalia.exception

// Thrown when a dependency is missing/ not implemented correctly
class DependencyException(msg: String) : AmaliaException(
	"Amalia Dependency Exception",
	msg,
	-1337)
