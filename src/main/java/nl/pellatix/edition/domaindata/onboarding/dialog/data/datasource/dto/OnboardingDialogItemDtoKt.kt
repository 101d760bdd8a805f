/*
 * Maps each DTO item type to the domain item type of the same name; JvmName fixes the Java-facing
 * class name.
 */
@file:JvmName("OnboardingDialogItemDtoKt")

package nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.dto

import nl.pellatix.edition.domaindata.onboarding.dialog.domain.model.OnboardingDialogItemType

/**
 * The when has no else branch, so a new DTO value fails compilation until it gets a mapping here.
 */
internal fun OnboardingDialogItemTypeDto.toModel(): OnboardingDialogItemType =
    when (this) {
        OnboardingDialogItemTypeDto.ArticlePager -> OnboardingDialogItemType.ArticlePager
        OnboardingDialogItemTypeDto.ArticleTap -> OnboardingDialogItemType.ArticleTap
        OnboardingDialogItemTypeDto.PinchToOverview -> OnboardingDialogItemType.PinchToOverview
        OnboardingDialogItemTypeDto.SwipeToQuickNavigation -> OnboardingDialogItemType.SwipeToQuickNavigation
        OnboardingDialogItemTypeDto.Toggle -> OnboardingDialogItemType.Toggle
    }
