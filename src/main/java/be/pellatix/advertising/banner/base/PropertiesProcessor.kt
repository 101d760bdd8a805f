/*
 * Validates a loosely typed property map and packs its three required entries plus optional client
 * targeting into a ProcessedPropertiesResult. Required keys are read in order, and each failure is
 * logged and rethrown naming that key. The outer handler wraps any failure, including one from
 * targetingBuilder, in ParsingException.
 */
package be.pellatix.advertising.banner.base

import be.pellatix.advertising.banner.base.model.ProcessedPropertiesResult
import be.pellatix.advertising.banner.builder.TargetingBuilder

class PropertiesProcessor(
    val targetingBuilder: TargetingBuilder = TargetingBuilder(),
) {

    fun process(properties: Map<String, Any>): ProcessedPropertiesResult {
        try {
            val config: Map<String, Any> = try {
                // The cast throws when the key is missing (null cast to a non-null type) or when
                // the value is not a Map. Key and value types are erased at runtime, so they are
                // not checked here.
                val config = properties["config"] as Map<String, Any>
                config
            } catch (e: Exception) {
                "Key: 'config' was not found in $properties".let { msg ->
                    warn(msg)
                    throw Exception(msg, e)
                }
            }

            val consents: Map<String, Boolean> = try {
                val consentsJson = properties["consents"] as Map<String, Boolean>
                consentsJson
            } catch (e: Exception) {
                "Key: 'consents' was not found in $properties".let { msg ->
                    warn(msg)
                    throw Exception(msg, e)
                }
            }

            val consentString: String = try {
                properties["consentString"] as String

            } catch (e: Exception) {
                "Key: 'consentString' was not found in $properties".let { msg ->
                    warn(msg)
                    throw Exception(msg, e)
                }
            }

            var clientTargeting: Map<String, Any>? = null
            // clientTargeting is optional: an absent key, a null value or a failed cast leaves it
            // null, which yields an empty targeting map rather than an error.
            if (properties.containsKey("clientTargeting")) {
                try {
                    clientTargeting = properties["clientTargeting"] as Map<String, Any>?
                } catch (ex: Exception) {
                    warn("Wasn't able to get 'clientTargeting': ${ex.message}")
                }
            }
            val targeting = clientTargeting?.let { targetingBuilder.build(input = it) } ?: emptyMap()

            return ProcessedPropertiesResult(config, consents, consentString, targeting)
        } catch (e: Exception) {
            throw ParsingException(originalException = e)
        }
    }

    companion object
}
