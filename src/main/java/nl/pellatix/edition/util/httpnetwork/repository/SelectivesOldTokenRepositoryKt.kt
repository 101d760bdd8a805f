/*
 * Application id from which the old token file path is derived.
 */
@file:JvmName("SelectivesOldTokenRepositoryKt")

package nl.pellatix.edition.util.httpnetwork.repository

val APPLICATION_ID = "nl.pellatix.authentication"
