/*
 * Wraps Compose runtime calls, click and value callbacks, and clickable and toggleable modifiers
 * so that each composer event or user interaction is also reported to a per-composition list of
 * ProcessableGroupCallProcessor objects. Every public hook first performs the real Composer call
 * or builds the real callback, then queues the reporting work on a shared executor. Start hooks
 * call the composer before reporting, and end hooks report before calling the composer. Processor
 * lists are created lazily from registered factories on the first start-type event for a
 * composition and looked up by later events. Once Bailer reports a bail, or any step throws, the
 * hooks fall back to the plain behaviour and report through Bailer.bail.
 */
package io.heap.autocapture.compose.instrumentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue

import io.heap.autocapture.compose.tree.interfaces.ProcessableGroupCallProcessor
import io.heap.autocapture.compose.util.FaultInjector
import io.heap.autocapture.compose.util.UnsafeRunBailed
import io.heap.autocapture.compose.util.UnsafeRunFailure
import io.heap.autocapture.compose.util.UnsafeRunSuccess
import io.heap.core.api.model.InteractionType
import io.heap.core.common.bail.Bailer
import io.heap.core.common.util.JobRunnerService
import io.heap.core.logs.HeapLogger

import java.util.WeakHashMap

/**
 * Singleton state shared by all compositions: one executor, one factory list, one
 * composition-to-processors map and two text change gates.
 */
object HeapInstrumentation
{
	// In this file, every read or write of compositionToProcessorsMap happens inside a job passed
	// to this executor, which keeps that map's access off the composing thread.
	internal val executor =
		JobRunnerService()

	// Consulted only when a composition has no processor list yet, so factories added after that
	// point do not reach compositions that already have one.
	private val processorFactories =
		mutableListOf<ProcessableGroupCallProcessor.Factory>()

	// Keyed weakly by Composition, so an entry can drop once its composition is no longer strongly
	// reachable. With two registered factories, each composition maps to a list of two processors.
	private val compositionToProcessorsMap =
		WeakHashMap<Composition, List<ProcessableGroupCallProcessor>>()

	// A single instance shared by every String text field wrapped in this object and, through the
	// constructor below, by the TextFieldValue gate.
	private val stringTextChangeEventGate = StringTextChangeEventGate()
	// Built on top of the String gate, so both kinds of text field share that gate's state.
	private val textFieldValueTextChangeEventGate =
		TextFieldValueTextChangeEventGate(stringTextChangeEventGate)

	// Swaps Modifier.clickable for a composed modifier that builds ClickableInternalModifier,
	// keeping the same enabled, label, role and onClick arguments so that the fallback path
	// behaves like the plain modifier.
	@Suppress("DEPRECATION")
	internal fun Modifier.instrumentModifierClickableInternal(
		enabled: Boolean,
		onClickLabel: String?,
		role: Role?,
		onClick: () -> Unit,
	): Modifier
	{
		// After a bail the plain clickable is returned and no instrumentation is attempted.
		if (Bailer.hasBailed())
		{
			return clickable(
				enabled,
				onClickLabel,
				role,
				onClick = onClick,
			)
		}

		return try
		{
			// The read sits inside the try, so anything it throws is handled like any other
			// failure in this method.
			FaultInjector.registeredInjector
			// The factory lambda runs during composition and invokes the ClickableInternalModifier
			// instance with the current composer and a changed-flags value of 0.
			composed(
				factory = {
					ClickableInternalModifier(enabled, onClickLabel, role, onClick)(this, currentComposer, 0)
				},
			)
		}
		catch (threadDeath: ThreadDeath)
		{
			// ThreadDeath is rethrown so that a thread stop is not turned into a bail.
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			// Any other failure is passed to Bailer, and the caller still receives a working plain
			// clickable with the same arguments.
			Bailer.bail(
				throwable = throwable,
			)
			clickable(
				enabled,
				onClickLabel,
				role,
				onClick = onClick,
			)
		}
	}

	// Same pattern as the overload above, but it forwards the caller's interaction source and
	// indication both to ClickableInternalIndicationModifier and to the fallback clickable.
	@Suppress("DEPRECATION")
	internal fun Modifier.instrumentModifierClickableInternal(
		interactionSource: MutableInteractionSource,
		indication: Indication?,
		enabled: Boolean,
		onClickLabel: String?,
		role: Role?,
		onClick: () -> Unit,
	): Modifier
	{
		if (Bailer.hasBailed())
		{
			return clickable(
				interactionSource,
				indication,
				enabled,
				onClickLabel,
				role,
				onClick,
			)
		}

		return try
		{
			FaultInjector.registeredInjector
			composed(
				factory = {
					ClickableInternalIndicationModifier(
						interactionSource,
						indication,
						enabled,
						onClickLabel,
						role,
						onClick,
					)(this, currentComposer, 0)
				},
			)
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(
				throwable = throwable,
			)
			clickable(
				interactionSource,
				indication,
				enabled,
				onClickLabel,
				role,
				onClick,
			)
		}
	}

	// Same bail-and-fallback pattern for Modifier.toggleable. The current value and onValueChange
	// are handed unchanged to either ToggleableInternalModifier or the plain toggleable.
	@Suppress("DEPRECATION")
	internal fun Modifier.instrumentModifierToggleableInternal(
		value: Boolean,
		enabled: Boolean,
		role: Role?,
		onValueChange: (Boolean) -> Unit,
	): Modifier
	{
		if (Bailer.hasBailed())
		{
			return toggleable(
				value,
				enabled,
				role,
				onValueChange = onValueChange,
			)
		}

		return try
		{
			FaultInjector.registeredInjector
			composed(
				factory = {
					ToggleableInternalModifier(value, enabled, role, onValueChange)(this, currentComposer, 0)
				},
			)
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(
				throwable = throwable,
			)
			toggleable(
				value,
				enabled,
				role,
				onValueChange = onValueChange,
			)
		}
	}

	// Replaces composer.endDefaults. Processors are notified before the defaults group closes, and
	// endDefaults itself always runs afterwards, whether the reporting step bailed, failed or
	// succeeded.
	@JvmStatic
	fun instrumentEndDefaults(
		composer: Composer,
		className: String,
		methodName: String,
	)
	{
		try
		{
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				FaultInjector.registeredInjector
				// The scope is read on the composing thread before the job is queued, since the
				// composer's state moves on once composition continues. A missing scope throws
				// here and leads to a bail.
				val recomposeScope = recomposeScopeOrThrow(composer)

				executor.execute {
					FaultInjector.registeredInjector
					HeapLogger.trace("(HeapInstrumentation) endDefaults called. class = $className. method = $methodName. recompose scope = ${recomposeScope.hashCode()}.")

					// getOrCreate is used, so a defaults group can be the first event that creates
					// processors for a composition.
					getOrCreateProcessorsForComposition(composer.composition).forEach { processabeGroupCallProcessor ->
						processabeGroupCallProcessor.beforeEndDefaultsGroup()
					}
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}

		// Kept outside the try so that the composition's group structure is preserved even when
		// reporting fails.
		composer.endDefaults()
	}

	// Replaces composer.endRestartGroup. The scope is captured and processors are told about it
	// before the group is closed, so the scope they receive belongs to the group being ended.
	@JvmStatic
	fun instrumentEndRestartGroup(
		composer: Composer,
		className: String,
		methodName: String,
	): ScopeUpdateScope?
	{
		try
		{
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				FaultInjector.registeredInjector
				val recomposeScope = recomposeScopeOrThrow(composer)

				executor.execute {
					FaultInjector.registeredInjector
					HeapLogger.trace("(HeapInstrumentation) endRestartGroup called. class = $className. method = $methodName. recompose scope = ${recomposeScope.hashCode()}.")

					// Plain lookup, not create: if no start event created processors for this
					// composition, getProcessorsForComposition throws inside the job.
					val processors = getProcessorsForComposition(composer.composition)
					for (processableGroupCallProcessor in processors)
					{
						processableGroupCallProcessor.beforeEndRestartGroup(recomposeScope)
					}
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}

		// The composer's result is returned unchanged, so callers still register their recompose
		// lambda on it.
		return composer.endRestartGroup()
	}

	// Variant for restart groups of composable lambdas. It logs the block's class name instead of
	// a class and method name; a null block logs as null.
	@JvmStatic
	fun instrumentEndRestartGroupWithLambdaObject(
		composer: Composer,
		block: Any?,
	): ScopeUpdateScope?
	{
		try
		{
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				FaultInjector.registeredInjector
				val recomposeScope = recomposeScopeOrThrow(composer)

				executor.execute {
					FaultInjector.registeredInjector
					HeapLogger.trace("(HeapInstrumentation) endRestartGroup called (lambda): block = ${block?.javaClass?.name}. recompose scope = ${recomposeScope.hashCode()}.")

					val processors = getProcessorsForComposition(composer.composition)
					for (processableGroupCallProcessor in processors)
					{
						processableGroupCallProcessor.beforeEndRestartGroup(recomposeScope)
					}
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}

		return composer.endRestartGroup()
	}

	// Stands in for rememberCompositionContext. It is composable itself, so the context is created
	// within the caller's group, and the same context is returned whether or not reporting
	// succeeds.
	@JvmStatic
	@Composable
	fun instrumentRememberCompositionContext(): CompositionContext
	{
		val compositionContext = rememberCompositionContext()
		val composer = currentComposer

		try
		{
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				FaultInjector.registeredInjector
				// The scope captured here is the one of the composable that called
				// rememberCompositionContext; processors receive it together with the new context.
				val recomposeScope = recomposeScopeOrThrow(composer)

				executor.execute {
					FaultInjector.registeredInjector
					HeapLogger.trace("(HeapInstrumentation) instrumentRememberCompositionContext called. recompose scope = ${recomposeScope.hashCode()}. composition context = ${compositionContext.hashCode()}.")

					getProcessorsForComposition(composer.composition).forEach { processor ->
						processor.associateCompositionContextWithComposition(
							compositionContext,
							recomposeScope,
						)
					}
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}

		return compositionContext
	}

	// Replaces composer.skipToGroupEnd and brackets it with a before hook and an after hook. Each
	// hook has its own try, so a failure in one does not stop the skip.
	@JvmStatic
	fun instrumentSkipToGroupEnd(
		composer: Composer,
		className: String,
		methodName: String,
	)
	{
		try
		{
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				FaultInjector.registeredInjector
				val recomposeScope = recomposeScopeOrThrow(composer)

				executor.execute {
					FaultInjector.registeredInjector
					HeapLogger.trace("(HeapInstrumentation) skipToGroupEnd started. class = $className. method = $methodName. recompose scope = ${recomposeScope.hashCode()}.")

					getProcessorsForComposition(composer.composition).forEach { processabeGroupCallProcessor ->
						processabeGroupCallProcessor.beforeSkipToGroupEnd(recomposeScope)
					}
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}

		// The real skip runs between the two reporting blocks, whatever the first block's outcome.
		composer.skipToGroupEnd()

		try
		{
			// Bail state is checked again, so if the first block bailed, the after hook is skipped
			// as well.
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				FaultInjector.registeredInjector
				val recomposeScope = recomposeScopeOrThrow(composer)

				executor.execute {
					FaultInjector.registeredInjector

					getProcessorsForComposition(composer.composition).forEach { processabeGroupCallProcessor ->
						processabeGroupCallProcessor.afterSkipToGroupEnd(recomposeScope)
					}
					HeapLogger.trace("(HeapInstrumentation) skipToGroupEnd ended. class = $className. method = $methodName. recompose scope = ${recomposeScope.hashCode()}.")
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}
	}

	// Replaces composer.startDefaults. The real call runs first, so processors are notified only
	// after the defaults group is open.
	@JvmStatic
	fun instrumentStartDefaults(
		composer: Composer,
		className: String,
		methodName: String,
	)
	{
		composer.startDefaults()

		try
		{
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				FaultInjector.registeredInjector
				val recomposeScope = recomposeScopeOrThrow(composer)

				executor.execute {
					FaultInjector.registeredInjector
					HeapLogger.trace(
						"(HeapInstrumentation) startDefaults called. class = $className. method = $methodName. recompose scope = ${recomposeScope.hashCode()}.",
					)

					getOrCreateProcessorsForComposition(composer.composition).forEach { processabeGroupCallProcessor ->
						processabeGroupCallProcessor.afterStartDefaultsGroup()
					}
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}
	}

	// Replaces composer.startRestartGroup. Processors are created on demand and told about the new
	// group with its class name, method name and key; the three unused slots are passed as null.
	@JvmStatic
	fun instrumentStartRestartGroup(
		composer: Composer,
		key: Int,
		className: String,
		methodName: String,
	): Composer
	{
		// Calling the composer first means recomposeScopeOrThrow below reads the scope of the
		// group just started, not the parent's.
		val groupComposer = composer.startRestartGroup(key)

		try
		{
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				FaultInjector.registeredInjector
				val recomposeScope = recomposeScopeOrThrow(groupComposer)

				executor.execute {
					FaultInjector.registeredInjector
					HeapLogger.trace("(HeapInstrumentation) startRestartGroup called with key: $key. class = $className. method = $methodName. recompose scope = ${recomposeScope.hashCode()}.")

					getOrCreateProcessorsForComposition(groupComposer.composition).forEach { processabeGroupCallProcessor ->
						processabeGroupCallProcessor.afterStartRestartGroup(
							recomposeScope,
							className,
							methodName,
							null,
							null,
							null,
							key,
						)
					}
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}

		// The composer returned by startRestartGroup is handed back even on failure, so the
		// generated code continues with it.
		return groupComposer
	}

	// Same as instrumentStartRestartGroup, but contentDescription, which may be null, goes in the
	// fifth argument of afterStartRestartGroup.
	@JvmStatic
	fun instrumentStartRestartGroupWithContentDescription(
		composer: Composer,
		key: Int,
		className: String,
		methodName: String,
		contentDescription: String?,
	): Composer
	{
		val groupComposer = composer.startRestartGroup(key)

		try
		{
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				FaultInjector.registeredInjector
				val recomposeScope = recomposeScopeOrThrow(groupComposer)

				executor.execute {
					FaultInjector.registeredInjector
					HeapLogger.trace("(HeapInstrumentation) startRestartGroup called with key (contentDescription): $key. class = $className. method = $methodName contentDescription = $contentDescription. recompose scope = ${recomposeScope.hashCode()}.")

					getOrCreateProcessorsForComposition(groupComposer.composition).forEach { processabeGroupCallProcessor ->
						processabeGroupCallProcessor.afterStartRestartGroup(
							recomposeScope,
							className,
							methodName,
							null,
							contentDescription,
							null,
							key,
						)
					}
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}

		return groupComposer
	}

	// Lambda-group form of the start hook. It uses the shorter afterStartRestartGroup overload
	// that takes the block object in place of class and method names.
	@JvmStatic
	fun instrumentStartRestartGroupWithLambdaObject(
		composer: Composer,
		key: Int,
		block: Any?,
	): Composer
	{
		val groupComposer = composer.startRestartGroup(key)

		try
		{
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				FaultInjector.registeredInjector
				val recomposeScope = recomposeScopeOrThrow(groupComposer)

				executor.execute {
					FaultInjector.registeredInjector
					HeapLogger.trace("(HeapInstrumentation) startRestartGroup called with key (lambda): $key. block = ${block?.javaClass?.name}. recompose scope = ${recomposeScope.hashCode()}.")

					val processors =
						getOrCreateProcessorsForComposition(groupComposer.composition)
					for (processableGroupCallProcessor in processors)
					{
						processableGroupCallProcessor.afterStartRestartGroup(recomposeScope, block, key)
					}
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}

		return groupComposer
	}

	// Only the plain characters of the AnnotatedString, text.text, are passed to processors in the
	// fourth argument. Span and paragraph styles are not forwarded.
	@JvmStatic
	fun instrumentStartRestartGroupWithTextAnnotatedString(
		composer: Composer,
		key: Int,
		className: String,
		methodName: String,
		text: AnnotatedString,
	): Composer
	{
		val groupComposer = composer.startRestartGroup(key)

		try
		{
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				FaultInjector.registeredInjector
				val recomposeScope = recomposeScopeOrThrow(groupComposer)

				executor.execute {
					FaultInjector.registeredInjector
					HeapLogger.trace("(HeapInstrumentation) startRestartGroup called with key (text annotated string): $key. class = $className. method = $methodName. text = ${text.text}. recompose scope = ${recomposeScope.hashCode()}.")

					getOrCreateProcessorsForComposition(groupComposer.composition).forEach { processabeGroupCallProcessor ->
						processabeGroupCallProcessor.afterStartRestartGroup(
							recomposeScope,
							className,
							methodName,
							text.text,
							null,
							null,
							key,
						)
					}
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}

		return groupComposer
	}

	// String form of the text start hook. The text goes unchanged in the fourth argument, the same
	// slot the AnnotatedString variant fills.
	@JvmStatic
	fun instrumentStartRestartGroupWithTextString(
		composer: Composer,
		key: Int,
		className: String,
		methodName: String,
		text: String,
	): Composer
	{
		val groupComposer = composer.startRestartGroup(key)

		try
		{
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				FaultInjector.registeredInjector
				val recomposeScope = recomposeScopeOrThrow(groupComposer)

				executor.execute {
					FaultInjector.registeredInjector
					HeapLogger.trace("(HeapInstrumentation) startRestartGroup called with key (text string): $key. class = $className. method = $methodName. text = $text. recompose scope = ${recomposeScope.hashCode()}.")

					getOrCreateProcessorsForComposition(groupComposer.composition).forEach { processabeGroupCallProcessor ->
						processabeGroupCallProcessor.afterStartRestartGroup(
							recomposeScope,
							className,
							methodName,
							text,
							null,
							null,
							key,
						)
					}
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}

		return groupComposer
	}

	// Hooks composer registration with a parent CompositionContext. Processors for the registering
	// composer's composition are created if needed and told to link it to that parent.
	@JvmStatic
	fun interceptRegisterComposer(
		compositionContext: CompositionContext,
		composer: Composer,
	)
	{
		try
		{
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				FaultInjector.registeredInjector

				executor.execute {
					FaultInjector.registeredInjector
					HeapLogger.trace("(HeapInstrumentation) interceptRegisterComposer called. composition context = ${compositionContext.hashCode()}.")

					// composer.composition is the child's composition, so getOrCreate can be the
					// first event for a new subcomposition.
					getOrCreateProcessorsForComposition(composer.composition).forEach { processor ->
						processor.associateChildCompositionWithParent(
							compositionContext,
						)
					}
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}
	}

	// Counterpart of interceptRegisterComposer. Its job uses the plain lookup, so it expects
	// processors to already exist for the composer's composition.
	@JvmStatic
	fun interceptUnregisterComposer(
		compositionContext: CompositionContext,
		composer: Composer,
	)
	{
		try
		{
			if (Bailer.hasBailed())
			{
				UnsafeRunBailed
			}
			else
			{
				executor.execute {
					HeapLogger.trace("(HeapInstrumentation) interceptUnregisterComposer called. composition context = ${compositionContext.hashCode()}.")

					getProcessorsForComposition(composer.composition).forEach { processor ->
						processor.unassociateChildCompositionWithParent()
					}
				}

				UnsafeRunSuccess
			}
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(throwable = throwable)
			UnsafeRunFailure
		}
	}

	// Returns the live list, not a copy; factories added through it apply to compositions whose
	// processors are created afterwards.
	internal fun getProcessorFactories(): MutableList<ProcessableGroupCallProcessor.Factory>
	{
		return processorFactories
	}

	// NOTE: YOU SHOULD NOT ACCESS THIS DIRECTLY OUTSIDE OF THE INSTRUMENTATION THREAD/EXECUTOR ...
	internal fun getProcessorsForComposition(composition: Composition): List<ProcessableGroupCallProcessor>
	{
		// error() throws IllegalStateException. Inside an executor job, that ends the job's work
		// for every remaining processor.
		return compositionToProcessorsMap[composition] ?: error("Missing restart group processor for composition: ${composition.hashCode()}")
	}

	/** NOTE: YOU SHOULD NOT ACCESS THIS DIRECTLY OUTSIDE OF THE INSTRUMENTATION THREAD/EXECUTOR ... */
	internal fun getOrCreateProcessorsForComposition(composition: Composition): List<ProcessableGroupCallProcessor>
	{
		// The membership check and the following insert are not atomic, so correctness relies on
		// calls being confined to the executor, as the note above says.
		return if (composition in compositionToProcessorsMap)
		{
			getProcessorsForComposition(composition)
		}
		else
		{
			// One processor per factory, in factory order. The list is stored, so every later
			// event for this composition reaches the same instances.
			processorFactories
				.map { processableGroupCallProcessorFactory ->
					processableGroupCallProcessorFactory.create()
				}
				.also { processableGroupCallProcessorList ->
					compositionToProcessorsMap[composition] = processableGroupCallProcessorList
				}
		}
	}

	/** Returns the composer's current recompose scope, throwing if there is none. */
	@OptIn(InternalComposeApi::class)
	fun recomposeScopeOrThrow(composer: Composer): RecomposeScope
	{
		// recomposeScope is null when the composer is not inside a restart group. Every caller in
		// this file catches the exception and falls back.
		return composer.recomposeScope ?: throw IllegalStateException("Missing current recompose scope for composer: ${composer.hashCode()}.")
	}

	// Returns the original onClick when bailed, when skipWrapping is set, or when wrapping throws;
	// for example, calling it outside any restart group makes recomposeScopeOrThrow throw, and the
	// unwrapped callback is returned.
	internal fun wrapOnClick(
		composer: Composer,
		interactable: Boolean,
		interactionType: InteractionType,
		skipWrapping: Boolean,
		onClick: () -> Unit,
	): () -> Unit
	{
		if (Bailer.hasBailed())
		{
			return onClick
		}

		if (skipWrapping)
		{
			return onClick
		}

		return try
		{
			FaultInjector.registeredInjector

			// The composition and scope are resolved now, at wrap time, because the click happens
			// later when the composer no longer points at this group.
			unsafeWrapOnClick(
				onClick = onClick,
				composition = composer.composition,
				recomposeScope = recomposeScopeOrThrow(composer),
				interactable = interactable,
				interactionType = interactionType,
			)
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(
				throwable = throwable,
			)
			onClick
		}
	}

	// Reports the interaction on the instrumentation thread, then runs the original callback.
	private inline fun unsafeWrapOnClick(
		noinline onClick: () -> Unit,
		composition: Composition,
		recomposeScope: RecomposeScope,
		interactable: Boolean,
		interactionType: InteractionType,
	): () -> Unit
	{
		// The report is queued before onClick runs. onClick is invoked directly with no try, so
		// its exceptions reach the caller as usual.
		val block = {
			executor.execute {
				getProcessorsForComposition(composition).forEach { processor ->
					processor.receiveUserInteraction(recomposeScope, interactable, interactionType)
				}
			}

			onClick()
		}

		return block
	}

	// Checked-change variant of wrapOnClick with the same fallbacks, forwarding the Boolean
	// unchanged.
	internal fun wrapOnCheckedChange(
		composer: Composer,
		interactable: Boolean,
		interactionType: InteractionType,
		skipWrapping: Boolean,
		onCheckedChange: (Boolean) -> Unit,
	): (Boolean) -> Unit
	{
		if (Bailer.hasBailed())
		{
			return onCheckedChange
		}

		if (skipWrapping)
		{
			return onCheckedChange
		}

		return try
		{
			FaultInjector.registeredInjector

			unsafeWrapOnCheckedChange(
				onCheckedChange = onCheckedChange,
				composition = composer.composition,
				recomposeScope = recomposeScopeOrThrow(composer),
				interactable = interactable,
				interactionType = interactionType,
			)
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(
				throwable = throwable,
			)
			onCheckedChange
		}
	}

	private inline fun unsafeWrapOnCheckedChange(
		noinline onCheckedChange: (Boolean) -> Unit,
		composition: Composition,
		recomposeScope: RecomposeScope,
		interactable: Boolean,
		interactionType: InteractionType,
	): (Boolean) -> Unit
	{
		// The checked value is passed only to the original callback; processors receive just the
		// scope, the interactable flag and the interaction type.
		return { checked ->
			executor.execute {
				getProcessorsForComposition(composition).forEach { processor ->
					processor.receiveUserInteraction(recomposeScope, interactable, interactionType)
				}
			}

			onCheckedChange(checked)
		}
	}

	// Boolean value-change wrapper with the same fallback order: bail, then skipWrapping, then
	// failure while wrapping.
	fun wrapOnValueChangeBoolean(
		composer: Composer,
		interactable: Boolean,
		interactionType: InteractionType,
		skipWrapping: Boolean,
		onValueChange: (Boolean) -> Unit,
	): (Boolean) -> Unit
	{
		if (Bailer.hasBailed())
		{
			return onValueChange
		}

		if (skipWrapping)
		{
			return onValueChange
		}

		return try
		{
			FaultInjector.registeredInjector

			wrapOnValueChangeBooleanUnsafeWrap(
				onValueChange = onValueChange,
				recomposeScope = recomposeScopeOrThrow(composer),
				composition = composer.composition,
				interactable = interactable,
				interactionType = interactionType,
			)
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(
				throwable = throwable,
			)
			onValueChange
		}
	}

	// String value-change wrapper. Unlike the Boolean form, its reports pass through the shared
	// String gate, so not every keystroke produces an interaction.
	internal fun wrapOnValueChangeString(
		composer: Composer,
		interactable: Boolean,
		interactionType: InteractionType,
		skipWrapping: Boolean,
		onValueChange: (String) -> Unit,
	): (String) -> Unit
	{
		if (Bailer.hasBailed())
		{
			return onValueChange
		}

		if (skipWrapping)
		{
			return onValueChange
		}

		return try
		{
			FaultInjector.registeredInjector

			wrapOnValueChangeStringUnsafeWrap(
				onValueChange = onValueChange,
				textChangeEventGate = stringTextChangeEventGate,
				recomposeScope = recomposeScopeOrThrow(composer),
				composition = composer.composition,
				interactable = interactable,
				interactionType = interactionType,
			)
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(
				throwable = throwable,
			)
			onValueChange
		}
	}

	// TextFieldValue wrapper. initialText is registered with the gate under this scope at wrap
	// time, on the composing thread, so a later value whose text equals it can be told apart from
	// a real edit.
	internal fun wrapOnValueChangeTextFieldValue(
		composer: Composer,
		interactable: Boolean,
		interactionType: InteractionType,
		skipWrapping: Boolean,
		onValueChange: (TextFieldValue) -> Unit,
		initialText: String,
	): (TextFieldValue) -> Unit
	{
		if (Bailer.hasBailed())
		{
			return onValueChange
		}

		if (skipWrapping)
		{
			return onValueChange
		}

		return try
		{
			FaultInjector.registeredInjector

			val gate = textFieldValueTextChangeEventGate

			val recomposeScope = recomposeScopeOrThrow(composer)

			// This runs on every call that reaches this point, so each recomposition that rewraps
			// the callback registers initialText again for the same scope.
			gate.registerInitialTextFieldValueString(
				recomposeScope,
				initialText,
			)

			wrapOnValueChangeTextFieldValueUnsafeWrap(
				onValueChange = onValueChange,
				textChangeEventGate = gate,
				composition = composer.composition,
				recomposeScope = recomposeScopeOrThrow(composer),
				interactable = interactable,
				interactionType = interactionType,
			)
		}
		catch (threadDeath: ThreadDeath)
		{
			throw threadDeath
		}
		catch (throwable: Throwable)
		{
			Bailer.bail(
				throwable = throwable,
			)
			onValueChange
		}
	}

	private inline fun wrapOnValueChangeBooleanUnsafeWrap(
		noinline onValueChange: (Boolean) -> Unit,
		recomposeScope: RecomposeScope,
		composition: Composition,
		interactable: Boolean,
		interactionType: InteractionType,
	): (Boolean) -> Unit
	{
		// The value goes only to the original callback; each invocation queues one unconditional
		// report.
		return { value ->
			executor.execute {
				getProcessorsForComposition(composition).forEach { processor ->
					processor.receiveUserInteraction(recomposeScope, interactable, interactionType)
				}
			}

			onValueChange(value)
		}
	}

	private inline fun wrapOnValueChangeStringUnsafeWrap(
		noinline onValueChange: (String) -> Unit,
		textChangeEventGate: StringTextChangeEventGate,
		recomposeScope: RecomposeScope,
		composition: Composition,
		interactable: Boolean,
		interactionType: InteractionType,
	): (String) -> Unit
	{
		// The timestamp passed to the gate is taken when the executor job runs, not when the user
		// typed, and the text is handed to onValueChange whatever the gate decides.
		return { text ->
			executor.execute {
				// The gate suppresses repeated text change events for the same scope.
				if (!textChangeEventGate.shouldFireEvent(recomposeScope, System.currentTimeMillis(), text))
				{
					return@execute
				}

				getProcessorsForComposition(composition).forEach { processor ->
					processor.receiveUserInteraction(recomposeScope, interactable, interactionType)
				}
			}

			onValueChange(text)
		}
	}

	private inline fun wrapOnValueChangeTextFieldValueUnsafeWrap(
		noinline onValueChange: (TextFieldValue) -> Unit,
		textChangeEventGate: TextFieldValueTextChangeEventGate,
		recomposeScope: RecomposeScope,
		composition: Composition,
		interactable: Boolean,
		interactionType: InteractionType,
	): (TextFieldValue) -> Unit
	{
		// The whole TextFieldValue is given to the gate, which may compare its text with the
		// initial string registered for this scope. Selection-only changes still reach
		// onValueChange.
		return { textFieldValue ->
			executor.execute {
				// The gate suppresses events where the text itself did not change.
				if (!textChangeEventGate.shouldFireEvent(recomposeScope, System.currentTimeMillis(), textFieldValue))
				{
					return@execute
				}

				getProcessorsForComposition(composition).forEach { processor ->
					processor.receiveUserInteraction(recomposeScope, interactable, interactionType)
				}
			}

			onValueChange(textFieldValue)
		}
	}
}
