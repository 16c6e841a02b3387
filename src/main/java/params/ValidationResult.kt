package params

import app.model.ClassEntity

/** The classes to take out of the device calendar. */
data class ValidationResult(val result: List<ClassEntity>)
