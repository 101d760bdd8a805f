/*
 * Gives the Dutch text for every StringKey, either a fixed sentence or a template filled from the
 * key's fields. getString holds all the logic and the inherited invoke forwards to it, so
 * provider(key) and getString(key) read the same table. The class has no state, so each result
 * depends only on the key passed in; AmaliaStringProviderFactory returns a new instance for the NL
 * locale.
 */
package nl.garnolin.mcdpg.amalia.assets.strings.providers

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider

/**
 * Dutch strings implementation provider
 */
public class StringProviderNl : StringProvider {

        /**
         * Narrows the key in steps: each outer branch tests a sealed group with is, which
         * smart-casts key so the inner when only has to cover that group's leaves. Object keys
         * match by equality, data-class keys by is so their fields can be read. Every when here is
         * an expression with no else, so adding a StringKey leaf stops compilation until it gets a
         * Dutch text here.
         */
        override fun getString(key: StringKey): String = when (key) {
        is StringKey.Common -> when (key) {
            // The Error, Label and ContentDescription leaves are listed flat in one when; the
            // compiler accepts it as exhaustive because each nested sealed class is fully covered
            // by its leaves.
            StringKey.Common.Error.Generic -> "Er is iets misgegaan, probeer het later opnieuw."
            StringKey.Common.Error.NetworkLong -> "Sorry, het lijkt erop dat je verbindingsproblemen hebt. Probeer het later opnieuw of via een andere internetverbinding."
            StringKey.Common.Error.NetworkShort -> "Je hebt geen internetverbinding. Controleer je verbinding en probeer het opnieuw."
            StringKey.Common.Error.AudioEpisodePlayback -> "De aflevering kan nu niet worden afgespeeld. Probeer het later opnieuw."
            StringKey.Common.Error.VideoNotAvailable -> "Deze video is niet (meer) beschikbaar"
            StringKey.Common.Error.VideoNotFound -> "Sorry, we kunnen de video niet vinden. Misschien bestaat hij niet meer."
            StringKey.Common.Error.Geoblock -> "Sorry, deze video is niet beschikbaar in jouw regio."

            // Retry and TryAgain are distinct keys with different wording; GamePlayer.Error.Retry
            // returns the same text as Retry but is a separate key.
            StringKey.Common.Label.Retry -> "Opnieuw proberen"
            StringKey.Common.Label.TryAgain -> "Probeer opnieuw"
            StringKey.Common.Label.GoBack -> "Ga terug"
            StringKey.Common.Label.Confirm -> "Oké"
            StringKey.Common.Label.Understood -> "Begrepen"
            StringKey.Common.Label.Disabled -> "Uitgeschakeld"
            // Days through Seconds are bare capitalized nouns with no number; the Duration keys
            // below build the number-plus-unit form instead.
            StringKey.Common.Label.Days -> "Dagen"
            StringKey.Common.Label.Hours -> "Uren"
            StringKey.Common.Label.Minutes -> "Minuten"
            StringKey.Common.Label.Seconds -> "Seconden"

            // Short phrases for accessibility announcements, returned as fixed text with nothing
            // inserted.
            StringKey.Common.ContentDescription.Back -> "Terug"
            StringKey.Common.ContentDescription.Close -> "Sluiten"
            StringKey.Common.ContentDescription.Share -> "Delen"
            StringKey.Common.ContentDescription.Drag -> "Slepen"
            StringKey.Common.ContentDescription.Feedback -> "Feedback"
            StringKey.Common.ContentDescription.Options -> "Opties"
            StringKey.Common.ContentDescription.Reload -> "Opnieuw laden"
            StringKey.Common.ContentDescription.Premium -> "Premium"
            StringKey.Common.ContentDescription.Watch -> "Bekijken"
            StringKey.Common.ContentDescription.OpenQueue -> "Afspeellijst openen"
            StringKey.Common.ContentDescription.Menu -> "Menu"
            StringKey.Common.ContentDescription.Loading -> "Bezig met laden"
            StringKey.Common.ContentDescription.OpenEpisodeList -> "Lijst met afleveringen openen"

            is StringKey.Common.ContentDescription.Progress -> "${key.current} van ${key.total}"
            is StringKey.Common.ContentDescription.RemainingDuration -> "${key.formattedDuration} tot het einde"

            is StringKey.Common.ContentDescription.Duration.Hours -> when {
                // Both branches yield the same word, so 1 gives "1 uur" and 3 gives "3 uur"; the
                // when keeps the same shape as Minutes and Seconds.
                key.value == 1 -> "${key.value} uur"
                else -> "${key.value} uur"
            }
            is StringKey.Common.ContentDescription.Duration.Minutes -> when {
                // Only exactly 1 takes the singular; every other value takes the plural, e.g. 0
                // gives "0 minuten" and -1 gives "-1 minuten".
                key.value == 1 -> "${key.value} minuut"
                else -> "${key.value} minuten"
            }
            is StringKey.Common.ContentDescription.Duration.Seconds -> when {
                // Same rule as Minutes: 1 gives "1 seconde", 30 gives "30 seconden".
                key.value == 1 -> "${key.value} seconde"
                else -> "${key.value} seconden"
            }

            // Replay here and Media.Video.Replay return the same text but are separate keys.
            StringKey.Common.ContentDescription.MediaAction.Replay -> "Opnieuw afspelen"
            StringKey.Common.ContentDescription.MediaAction.Play -> "Afspelen"
            StringKey.Common.ContentDescription.MediaAction.Pause -> "Pauzeren"
            StringKey.Common.ContentDescription.MediaAction.Stop -> "Afspelen stoppen"
            StringKey.Common.ContentDescription.MediaAction.OpenAudioPlayer -> "Audiospeler openen"
            // ChangeSpeed names the action only; the current speed is spoken through
            // ContentDescription.Speed, whose value is inserted as given.
            StringKey.Common.ContentDescription.MediaAction.ChangeSpeed -> "Volgende snelheid kiezen"

            // MediaState gives the current state, separate from the MediaAction verbs above.
            StringKey.Common.ContentDescription.MediaState.Playing -> "Speelt af"
            StringKey.Common.ContentDescription.MediaState.Paused -> "Gepauzeerd"
            is StringKey.Common.ContentDescription.Speed -> "Afspeelsnelheid: ${key.value} keer"
            // Favorite and Bookmark each have an action pair (Add/Remove) and a state pair
            // (IsFavorited/IsNotFavorited, IsBookmarked/IsNotBookmarked), all with fixed texts.
            StringKey.Common.ContentDescription.Favorite.Add -> "Toevoegen aan favorieten"
            StringKey.Common.ContentDescription.Favorite.Remove -> "Verwijderen uit favorieten"
            StringKey.Common.ContentDescription.Favorite.IsFavorited -> "Bewaard als favoriet"
            StringKey.Common.ContentDescription.Favorite.IsNotFavorited -> "Niet bewaard als favoriet"
            // These accessibility texts differ from the visible Media.Audio.Bookmark labels, e.g.
            // Add is "Bewaren" here but "Later luisteren" there.
            StringKey.Common.ContentDescription.Bookmark.Add -> "Bewaren"
            StringKey.Common.ContentDescription.Bookmark.Remove -> "Niet meer bewaren"
            StringKey.Common.ContentDescription.Bookmark.IsBookmarked -> "Bewaard"
            StringKey.Common.ContentDescription.Bookmark.IsNotBookmarked -> "Niet bewaard"
            // The spoken pair for following; Destination.Podcast.Common.Favourites gives the
            // visible button texts and also returns "Volgen" for adding.
            StringKey.Common.ContentDescription.Follow.Add -> "Volgen"
            StringKey.Common.ContentDescription.Follow.Remove -> "Niet meer volgen"
        }

        is StringKey.Media -> when (key) {
            is StringKey.Media.Audio -> when (key) {
                is StringKey.Media.Audio.Current -> when (key) {
                    is StringKey.Media.Audio.Current.Speed -> "${key.value}x"
                    is StringKey.Media.Audio.Current.PremiumPlaceholder -> when (key) {
                        is StringKey.Media.Audio.Current.PremiumPlaceholder.Title -> "Onbeperkt luisteren?"
                        is StringKey.Media.Audio.Current.PremiumPlaceholder.Message -> "Kies voor een digitaal abonnement"
                    }
                }

                is StringKey.Media.Audio.Control -> when (key) {
                    // Seek and skip labels are fixed; no step size or target is part of the text.
                    StringKey.Media.Audio.Control.SeekForwards -> "Vooruitspoelen"
                    StringKey.Media.Audio.Control.SeekBackwards -> "Terugspoelen"
                    StringKey.Media.Audio.Control.SkipToNext -> "Naar volgende"
                    StringKey.Media.Audio.Control.SkipToPrevious -> "Naar vorige"
                }

                is StringKey.Media.Audio.Bookmark -> when (key) {
                    // Remove returns "Bewaard", the same text as
                    // ContentDescription.Bookmark.IsBookmarked.
                    StringKey.Media.Audio.Bookmark.Add -> "Later luisteren"
                    StringKey.Media.Audio.Bookmark.Remove -> "Bewaard"
                }

                is StringKey.Media.Audio.Queue -> when (key) {
                    // CurrentPlaying returns "Speelt nu", the same text as
                    // Media.Video.CurrentVideo.
                    StringKey.Media.Audio.Queue.CurrentPlaying -> "Speelt nu"
                    StringKey.Media.Audio.Queue.UpNext -> "Hierna"
                }

                is StringKey.Media.Audio.Embed -> when (key) {
                    is StringKey.Media.Audio.Embed.Podcast -> when (key) {
                        // Texts of the podcast embed; only ErrorCode is filled from a field.
                        StringKey.Media.Audio.Embed.Podcast.Episodes -> "Afleveringen"
                        // The three dots are plain periods, part of the returned text.
                        StringKey.Media.Audio.Embed.Podcast.Loading -> "Speler laden..."
                        StringKey.Media.Audio.Embed.Podcast.Description -> "Over de podcast"
                        is StringKey.Media.Audio.Embed.Podcast.ErrorCode -> "Foutcode: ${key.code}"
                        StringKey.Media.Audio.Embed.Podcast.Error -> "Sorry, er is iets misgegaan"
                    }

                    is StringKey.Media.Audio.Embed.Article -> when (key) {
                        // The article embed has only a start label and an error text.
                        StringKey.Media.Audio.Embed.Article.Start -> "Luister naar het artikel"
                        StringKey.Media.Audio.Embed.Article.Error -> "Er is iets misgegaan..."
                    }
                }

                is StringKey.Media.Audio.Miniplayer -> "Huidige audio: ${key.title}"
            }

            is StringKey.Media.Video -> when (key) {
                // Live here and Media.Playback.Live both return "LIVE" in capitals.
                StringKey.Media.Video.CurrentVideo -> "Speelt nu"
                StringKey.Media.Video.Live -> "LIVE"
                // The single quotes sit inside a double-quoted Kotlin string, so they need no
                // escaping.
                StringKey.Media.Video.PipMode -> "Deze video speelt af in 'Beeld in beeld'-modus"
                StringKey.Media.Video.Replay -> "Opnieuw afspelen"
                StringKey.Media.Video.Subtitles -> "Ondertitels"
                StringKey.Media.Video.UnMute -> "Geluid aan"
                is StringKey.Media.Video.Quality -> when (key) {
                    // Title is sentence case while Auto is returned in lowercase.
                    StringKey.Media.Video.Quality.Title -> "Kwaliteit aanpassen"
                    StringKey.Media.Video.Quality.Auto -> "auto"
                }
            }

            is StringKey.Media.Game -> when (key) {
                // Close here returns the same text as Common.ContentDescription.Close and
                // Destination.Game.Push.SubscribedDialogClose, but each is its own key.
                StringKey.Media.Game.Close -> "Sluiten"
                StringKey.Media.Game.PrerollLeadingText -> "Het spel begint na de advertentie"
                StringKey.Media.Game.RewardedAdLeadingText -> "Het spel gaat verder na de advertentie"
                // The key only supplies the prompt text; the provider keeps no count of back
                // presses.
                StringKey.Media.Game.ConfirmExitGame -> "Druk nogmaals op terug om het spel te sluiten"
                StringKey.Media.Game.LegacyCompletedSuccessTitle -> "Goed gedaan!"
                StringKey.Media.Game.LegacyCompletedSuccessSubtitle -> "Gefeliciteerd, je hebt de puzzel opgelost."
                is StringKey.Media.Game.Error -> when (key) {
                    // Error texts of the game in the player, separate from
                    // Destination.Game.NotFound, which has shorter wording.
                    StringKey.Media.Game.Error.NotFound -> "Sorry, we kunnen het spel niet vinden. Misschien bestaat het niet meer."
                    StringKey.Media.Game.Error.RewardRejected -> "Probeer het later opnieuw om een beloning te krijgen"
                }
            }

            is StringKey.Media.Playback -> when (key) {
                // Playback.Live is a separate key from Media.Video.Live with the same text.
                StringKey.Media.Playback.Live -> "LIVE"
                is StringKey.Media.Playback.Error -> when (key) {
                    // Title and body of the playback error are separate keys, each a full
                    // sentence.
                    StringKey.Media.Playback.Error.MediasessionTitle -> "Het afspelen kan niet worden hervat"
                    StringKey.Media.Playback.Error.MediasessionBody -> "Open de app om het afspelen te hervatten."
                }
            }
        }

        is StringKey.Destination -> when (key) {
            is StringKey.Destination.Common -> when (key) {
                is StringKey.Destination.Common.EpisodesCount -> when (key) {
                    is StringKey.Destination.Common.EpisodesCount.Singular -> "${key.count} aflevering"
                    is StringKey.Destination.Common.EpisodesCount.Plural -> "${key.count} afleveringen"
                }
            }

            is StringKey.Destination.Podcast -> when (key) {
                is StringKey.Destination.Podcast.Common -> when (key) {
                    // Play here returns the same word as
                    // Common.ContentDescription.MediaAction.Play.
                    StringKey.Destination.Podcast.Common.Play -> "Afspelen"
                    StringKey.Destination.Podcast.Common.ShowMore -> "...meer tonen"
                    // Add returns "Volgen" and Remove returns "Volgend", so the Remove key carries
                    // the followed-state wording.
                    StringKey.Destination.Podcast.Common.Favourites.Add -> "Volgen"
                    StringKey.Destination.Podcast.Common.Favourites.Remove -> "Volgend"
                    // Today returns the same text as Destination.Game.Home.TabToday.
                    StringKey.Destination.Podcast.Common.Date.Today -> "Vandaag"
                    StringKey.Destination.Podcast.Common.Date.Yesterday -> "Gisteren"
                    StringKey.Destination.Podcast.Common.Error.DetailNotFound -> "Sorry, we kunnen de podcast niet vinden. Misschien bestaat hij niet meer."
                    StringKey.Destination.Podcast.Common.OptionOpenPodcast -> "Naar de podcast"
                    StringKey.Destination.Podcast.Common.OptionResetProgress -> "Verwijderen uit deze lijst"
                    StringKey.Destination.Podcast.Common.Bookmarks.Empty.Title -> "Geen bewaarde afleveringen"
                    // The body keeps a literal [icon] token; getString returns it unchanged and
                    // replaces nothing.
                    StringKey.Destination.Podcast.Common.Bookmarks.Empty.Body -> "Je kunt je favoriete podcastafleveringen bewaren door op het [icon] te klikken"
                    StringKey.Destination.Podcast.Common.PlayTrailer -> "Luister naar de trailer"
                }

                is StringKey.Destination.Podcast.Home -> when (key) {
                    StringKey.Destination.Podcast.Home.Favourites -> "Mijn series"
                    // Contains the same literal [icon] token as the bookmarks body, also returned
                    // unchanged.
                    StringKey.Destination.Podcast.Home.FavouritesInstruction -> "Volg je favoriete podcasts door op het [icon] te klikken"
                    StringKey.Destination.Podcast.Home.MyList -> "Mijn lijst"
                    StringKey.Destination.Podcast.Home.OpenSeries -> "Serie openen"
                    StringKey.Destination.Podcast.Home.OpenEpisode -> "Aflevering openen"
                    StringKey.Destination.Podcast.Home.AudioBundlePlayButton -> "Luister naar het nieuws"
                }
            }

            is StringKey.Destination.Kijk -> when (key) {
                // The Kijk leaves from Common, Error, Home and LiveSport are listed flat in one
                // when, exhaustive because each sub-branch is sealed and fully covered.
                StringKey.Destination.Kijk.Common.Notifications -> "Meldingen"
                // ReadMore starts with "..." and a capital, while Podcast ShowMore starts with
                // "..." in lowercase.
                StringKey.Destination.Kijk.Common.ReadMore -> "...Lees meer"

                // The three not-found errors share one sentence frame and differ only in the noun.
                StringKey.Destination.Kijk.Error.ShowNotFound -> "Sorry, we kunnen deze serie niet vinden. Misschien bestaat hij niet meer."
                StringKey.Destination.Kijk.Error.PlaylistNotFound -> "Sorry, we kunnen deze afspeellijst niet vinden. Misschien bestaat hij niet meer."
                StringKey.Destination.Kijk.Error.PageNotFound -> "Sorry, we kunnen deze pagina niet vinden. Misschien bestaat hij niet meer."

                StringKey.Destination.Kijk.Home.PageTitle -> "Kijk"
                StringKey.Destination.Kijk.Home.FavouriteShows -> "Mijn favoriete series"
                StringKey.Destination.Kijk.Home.FeedbackDialog.Title -> "Feedback"
                // The \n\n escapes put a blank line between the two paragraphs, and the text is
                // returned with those breaks in place.
                StringKey.Destination.Kijk.Home.FeedbackDialog.Body -> "We horen graag wat je van onze video-omgeving vindt!\n\nHeb je daar nu geen zin in? Je kunt later altijd het feedbackicoon gebruiken."
                StringKey.Destination.Kijk.Home.FeedbackDialog.Cta -> "Geef je mening"

                // Ends with a colon; no time value is inserted by this key.
                StringKey.Destination.Kijk.LiveSport.UpcomingEvent -> "Dit live sportevenement begint over:"
            }

            is StringKey.Destination.Game -> when (key) {
                // Fixed labels for the game destination; none of these leaves carries data.
                StringKey.Destination.Game.SeeAllBundle -> "Alles bekijken"
                StringKey.Destination.Game.RecentlyPlayedHeader -> "Recent gespeeld"
                StringKey.Destination.Game.PlaylistsHeader -> "Alle spellen en puzzels"
                StringKey.Destination.Game.PlayGameCta -> "Speel nu"
                StringKey.Destination.Game.ContinueGameCta -> "Verder spelen"
                StringKey.Destination.Game.PausedSubtitle -> "Gepauzeerd"
                StringKey.Destination.Game.CompletedSubtitle -> "Voltooid"
                StringKey.Destination.Game.NotPlayedYetSubtitle -> "Nog niet gespeeld"
                StringKey.Destination.Game.NotFound -> "Het spel kan niet worden gevonden"
                StringKey.Destination.Game.Feedback.IconContentDescription -> "Feedback"
                StringKey.Destination.Game.Feedback.RequestTitle -> "Geef ons je feedback!"
                // As with the Kijk feedback body, \n\n splits the message into two paragraphs.
                StringKey.Destination.Game.Feedback.RequestMessage -> "Zo kunnen we blijven verbeteren.\n\nWil je later feedback geven? Het feedbackicoon staat bovenaan in het menu."
                StringKey.Destination.Game.Feedback.RequestCta -> "Geef je mening"

                is StringKey.Destination.Game.Result -> when (key) {
                    is StringKey.Destination.Game.Result.Attempts -> when (key) {
                        is StringKey.Destination.Game.Result.Attempts.Singular -> "Voltooid in ${key.attempt} poging"
                        is StringKey.Destination.Game.Result.Attempts.Plural -> "Voltooid in ${key.attempts} pogingen"
                    }
                    is StringKey.Destination.Game.Result.Points -> when (key) {
                        is StringKey.Destination.Game.Result.Points.Singular -> "${key.point} punt"
                        is StringKey.Destination.Game.Result.Points.Plural -> "${key.points} punten"
                    }
                    is StringKey.Destination.Game.Result.Rank -> "Niveau: \"${key.rank}\""
                    is StringKey.Destination.Game.Result.TimeInMMSS -> "Voltooid in ${key.mmss} min"
                }

                is StringKey.Destination.Game.Progress -> when (key) {
                    is StringKey.Destination.Game.Progress.Attempts -> when (key) {
                        is StringKey.Destination.Game.Progress.Attempts.Singular -> "${key.attempt} poging"
                        is StringKey.Destination.Game.Progress.Attempts.Plural -> "${key.attempts} pogingen"
                    }
                    is StringKey.Destination.Game.Progress.Points -> when (key) {
                        is StringKey.Destination.Game.Progress.Points.Singular -> "Huidige score: ${key.point}"
                        is StringKey.Destination.Game.Progress.Points.Plural -> "Huidige score: ${key.points}"
                    }
                    is StringKey.Destination.Game.Progress.Rank -> "Niveau: \"${key.rank}\""
                    is StringKey.Destination.Game.Progress.TimeInMMSS -> "Huidige tijd: ${key.mmss} min"
                }

                is StringKey.Destination.Game.Push -> when (key) {
                    // Title, message and close label of the subscribed dialog are three separate
                    // keys.
                    StringKey.Destination.Game.Push.SubscribedDialogTitle -> "Meldingen aangezet"
                    StringKey.Destination.Game.Push.SubscribedDialogMessage -> "Je krijgt nu meldingen voor dit spel"
                    StringKey.Destination.Game.Push.SubscribedDialogClose -> "Sluiten"
                }

                is StringKey.Destination.Game.Home -> when (key) {
                    // TabToday returns the same text as Destination.Podcast.Common.Date.Today.
                    StringKey.Destination.Game.Home.TabToday -> "Vandaag"
                    StringKey.Destination.Game.Home.TabExplore -> "Ontdekken"

                    StringKey.Destination.Game.Home.Today.ExploreCta -> "Alle spellen en puzzels"
                    // The escape pair after the question mark forms one character only as a pair;
                    // splitting or trimming the string between the two escapes would leave an
                    // unpaired surrogate.
                    StringKey.Destination.Game.Home.Today.ExploreAnnouncementTitle -> "Klaar voor het volgende niveau? \uD83C\uDF89"
                    StringKey.Destination.Game.Home.Today.ExploreAnnouncementMessage -> "Ontdek onze nieuwe puzzelsectie. Met je vertrouwde spellen in een handig overzicht. Veel plezier!"
                    StringKey.Destination.Game.Home.Today.ExploreAnnouncementCta -> "Ontdek het nu"
                }

                is StringKey.Destination.Game.GameStuckDialog -> when (key) {
                    // Returns the same text as GamePlayer.Error.Title, as a separate key.
                    StringKey.Destination.Game.GameStuckDialog.Title -> "Oeps!"
                    StringKey.Destination.Game.GameStuckDialog.Message -> "Er lijkt iets mis te gaan bij het laden van het spel. Wil je dit melden?"
                    StringKey.Destination.Game.GameStuckDialog.StopAsking -> "Niet meer vragen"
                    StringKey.Destination.Game.GameStuckDialog.Report -> "Melden"
                    // ReportConfirmation is a separate key from Report, so the button and its
                    // follow-up text can change independently.
                    StringKey.Destination.Game.GameStuckDialog.ReportConfirmation -> "Bedankt, we gaan ermee aan de slag!"
                }
                is StringKey.Destination.Game.CoachMark -> when (key) {
                    // Title and description of the subscribe coach mark, both fixed texts.
                    StringKey.Destination.Game.CoachMark.SubscribeGamePush.Title -> "Een dagelijkse herinnering?"
                    StringKey.Destination.Game.CoachMark.SubscribeGamePush.Description -> "Zet hier de meldingen voor dit spel aan."
                }
                is StringKey.Destination.Game.DynamicTouchPoint -> when (key) {
                    // The only DynamicTouchPoint leaf; its when still must list it to stay
                    // exhaustive.
                    StringKey.Destination.Game.DynamicTouchPoint.AllGamesCta -> "Bekijk alle puzzels"
                }
            }
        }

        is StringKey.Car -> when (key) {
            is StringKey.Car.Tab -> when (key) {
                // Home and Radio return the same words as their key names.
                StringKey.Car.Tab.Home -> "Home"
                StringKey.Car.Tab.Radio -> "Radio"
                // RecentlyPlayed returns "Verder luisteren", not a literal translation of the key
                // name.
                StringKey.Car.Tab.RecentlyPlayed -> "Verder luisteren"
            }

            is StringKey.Car.Header -> when (key) {
                StringKey.Car.Header.Featured -> "Uitgelicht"
                StringKey.Car.Header.Podcasts -> "Podcasts"
            }

            is StringKey.Car.MediaMetadata -> when (key) {
                // Episodes is lowercase while NewEpisodes is capitalized.
                StringKey.Car.MediaMetadata.NewEpisodes -> "Nieuwe afleveringen"
                StringKey.Car.MediaMetadata.RadioAdbreak -> "Reclameblok"
                StringKey.Car.MediaMetadata.Episodes -> "afleveringen"
            }

            is StringKey.Car.Error -> when (key) {
                // Default and Network are the only car errors; both are short fixed texts.
                StringKey.Car.Error.Default -> "Oeps..."
                StringKey.Car.Error.Network -> "Je bent offline"
            }
        }

        is StringKey.GamePlayer -> when (key) {
            is StringKey.GamePlayer.Error -> when (key) {
                // The game player's error texts; only ErrorCode is filled in, from its String
                // code.
                StringKey.GamePlayer.Error.Title -> "Oeps!"
                StringKey.GamePlayer.Error.NetworkMessage -> "Er is mogelijk een verbindingsprobleem. Probeer het later opnieuw."
                // Same text as Common.Label.Retry, but a separate key.
                StringKey.GamePlayer.Error.Retry -> "Opnieuw proberen"
                is StringKey.GamePlayer.Error.ErrorCode -> "Foutcode: ${key.code}"
            }
        }

        is StringKey.Video -> when (key) {
            is StringKey.Video.Overlay -> when (key) {
                // The only leaf of the top-level Video branch, reached through StringKey.Video,
                // not Media.Video.
                StringKey.Video.Overlay.Footer -> "Je hebt het einde van de lijst bereikt"
            }
        }
    }
}
