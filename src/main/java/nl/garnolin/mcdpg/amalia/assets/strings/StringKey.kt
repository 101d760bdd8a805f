/*
 * Names every SDK text as one value in a single sealed tree, grouped by feature and then by screen
 * part, so a StringProvider can map keys to texts in exhaustive whens and the compiler reports any
 * key a provider leaves out. Leaves without data are data objects, matched by equality; leaves
 * with values are data classes, matched with is and read by the provider while it builds the text.
 * Callers create a key where the text is needed and pass it to StringProvider.getString or its
 * invoke shorthand.
 */
package nl.garnolin.mcdpg.amalia.assets.strings

/**
 * Keys of the SDK's texts, by feature; each [StringProvider] gives the text of every key in its
 * language. Keys with data carry the values that their text shows.
 */
sealed class StringKey {
    /**
     * Texts shared across features: errors, labels and accessibility descriptions. The name Common
     * is reused under Destination and Destination.Podcast, and a bare Common inside those bodies
     * resolves to the nearer class, not to this one.
     */
    sealed class Common : StringKey() {
        sealed class Error : Common() {
            data object Generic : Error()
            data object NetworkLong : Error()
            data object NetworkShort : Error()
            data object AudioEpisodePlayback : Error()
            data object VideoNotAvailable : Error()
            data object VideoNotFound : Error()
            data object Geoblock : Error()
        }
        /**
         * Every Label is a data object, so each maps to exactly one fixed text with nothing filled
         * in.
         */
        sealed class Label : Common() {
            data object Retry : Label()
            data object TryAgain : Label()
            data object GoBack : Label()
            data object Confirm : Label()
            data object Understood : Label()
            data object Disabled : Label()
            data object Days : Label()
            data object Hours : Label()
            data object Minutes : Label()
            data object Seconds : Label()
        }
        /**
         * Phrases meant to be read out by accessibility services; most are fixed, while Progress,
         * RemainingDuration, Duration and Speed are filled in from their fields.
         */
        sealed class ContentDescription : Common() {
            data object Back : ContentDescription()
            data object Close : ContentDescription()
            data object Share : ContentDescription()
            data object Drag : ContentDescription()
            data object Feedback : ContentDescription()
            data object Options : ContentDescription()
            data object Reload : ContentDescription()
            data object Premium : ContentDescription()
            data object Watch : ContentDescription()
            data object OpenQueue : ContentDescription()
            data object Menu : ContentDescription()
            data object Loading : ContentDescription()
            data object OpenEpisodeList : ContentDescription()
            /**
             * Both values are strings the caller has already formatted; the Dutch provider joins
             * them as "current van total", e.g. ("3", "10") gives "3 van 10".
             */
            data class Progress(val current: String, val total: String) : ContentDescription()
            /**
             * The caller formats the duration and the provider only adds fixed words after it, so
             * units and layout of formattedDuration are up to the caller.
             */
            data class RemainingDuration(val formattedDuration: String) : ContentDescription()
            /**
             * Unlike the Singular/Plural keys elsewhere, these carry a raw count and the provider
             * chooses the word form itself by testing value == 1.
             */
            sealed class Duration : ContentDescription() {
                data class Hours(val value: Int) : Duration()
                data class Minutes(val value: Int) : Duration()
                data class Seconds(val value: Int) : Duration()
            }
            /**
             * Names of actions on media controls; the state texts sit in MediaState, so an action
             * and a state are always separate keys.
             */
            sealed class MediaAction : ContentDescription() {
                data object Replay : MediaAction()
                data object Play : MediaAction()
                data object Pause : MediaAction()
                data object Stop : MediaAction()
                data object OpenAudioPlayer : MediaAction()
                data object ChangeSpeed : MediaAction()
            }
            sealed class MediaState : ContentDescription() {
                data object Playing : MediaState()
                data object Paused : MediaState()
            }
            /**
             * This Speed is the spoken form; Media.Audio.Current.Speed is a separate key for the
             * visible label. In Dutch, value "1.5" gives "Afspeelsnelheid: 1.5 keer" here and
             * "1.5x" there.
             */
            data class Speed(val value: String) : ContentDescription()
            sealed class Favorite : ContentDescription() {
                data object Add : Favorite()
                data object Remove : Favorite()
                data object IsFavorited : Favorite()
                data object IsNotFavorited : Favorite()
            }
            /**
             * Accessibility texts for bookmarking; Media.Audio.Bookmark is a different pair with
             * its own texts, so the two are not interchangeable even though their members share
             * names.
             */
            sealed class Bookmark : ContentDescription() {
                data object Add : Bookmark()
                data object Remove : Bookmark()
                data object IsBookmarked : Bookmark()
                data object IsNotBookmarked : Bookmark()
            }
            sealed class Follow : ContentDescription() {
                data object Add : Follow()
                data object Remove : Follow()
            }
        }
    }
    /**
     * Texts of the players, split into audio, video, game and general playback branches.
     */
    sealed class Media : StringKey() {
        sealed class Audio : Media() {
            sealed class Current : Audio() {
                /**
                 * Holds the speed as a ready string; the Dutch provider only appends "x", so any
                 * rounding or decimal separator comes from the caller.
                 */
                data class Speed(val value: String) : Current()
                sealed class PremiumPlaceholder : Current() {
                    data object Title : PremiumPlaceholder()
                    data object Message : PremiumPlaceholder()
                }
            }
            sealed class Control : Audio() {
                data object SeekForwards : Control()
                data object SeekBackwards : Control()
                data object SkipToNext : Control()
                data object SkipToPrevious : Control()
            }
            /**
             * Visible bookmark labels of the audio player, distinct from
             * Common.ContentDescription.Bookmark.
             */
            sealed class Bookmark : Audio() {
                data object Add : Bookmark()
                data object Remove : Bookmark()
            }
            sealed class Queue : Audio() {
                data object CurrentPlaying : Queue()
                data object UpNext : Queue()
            }
            sealed class Embed : Audio() {
                sealed class Podcast : Embed() {
                    data object Episodes : Podcast()
                    data object Loading : Podcast()
                    data object Description : Podcast()
                    /**
                     * The code is an Int here but a String in GamePlayer.Error.ErrorCode; both
                     * render as "Foutcode: " plus the code in Dutch, e.g. 7 gives "Foutcode: 7".
                     */
                    data class ErrorCode(val code: Int) : Podcast()
                    data object Error : Podcast()
                }
                sealed class Article : Embed() {
                    data object Start : Article()
                    data object Error : Article()
                }
            }
            /**
             * Carries the title of the current item; the Dutch text puts it after a fixed prefix,
             * with no truncation.
             */
            data class Miniplayer(val title: String) : Audio()
        }
        /**
         * Shares its name with the top-level StringKey.Video, which holds only overlay texts; code
         * must use the full path to reach the one it means.
         */
        sealed class Video : Media() {
            data object CurrentVideo : Video()
            data object Live : Video()
            data object PipMode : Video()
            data object Replay : Video()
            data object Subtitles : Video()
            data object UnMute : Video()
            sealed class Quality : Video() {
                data object Title : Quality()
                data object Auto : Quality()
            }
        }
        /**
         * Game texts inside the player; destination texts for games live under Destination.Game,
         * and the game player's error screen under GamePlayer.
         */
        sealed class Game : Media() {
            data object Close : Game()
            data object PrerollLeadingText : Game()
            data object RewardedAdLeadingText : Game()
            data object ConfirmExitGame : Game()
            data object LegacyCompletedSuccessTitle : Game()
            data object LegacyCompletedSuccessSubtitle : Game()
            sealed class Error : Game() {
                data object NotFound : Error()
                data object RewardRejected : Error()
            }
        }
        sealed class Playback : Media() {
            /**
             * Media.Video.Live is a separate key with the same Dutch text "LIVE"; changing one
             * leaves the other as it was.
             */
            data object Live : Playback()
            sealed class Error : Playback() {
                data object MediasessionTitle : Error()
                data object MediasessionBody : Error()
            }
        }
    }
    /**
     * Texts of destination screens, grouped as shared, podcast, Kijk and game.
     */
    sealed class Destination : StringKey() {
        sealed class Common : Destination() {
            /**
             * The caller must pick the variant from the count; the provider never looks at count
             * to choose, so Singular(3) in Dutch yields "3 aflevering".
             */
            sealed class EpisodesCount : Common() {
                data class Singular(val count: Int) : EpisodesCount()
                data class Plural(val count: Int) : EpisodesCount()
            }
        }
        /**
         * Destination.Podcast.Common is distinct from both StringKey.Common and
         * Destination.Common; inside this body a bare Common means the nearest one.
         */
        sealed class Podcast : Destination() {
            sealed class Common : Podcast() {
                data object Play : Common()
                data object ShowMore : Common()
                /**
                 * Visible follow-button texts for a podcast, kept apart from the accessibility
                 * pair Common.ContentDescription.Follow.
                 */
                sealed class Favourites : Common() {
                    data object Add : Favourites()
                    data object Remove : Favourites()
                }
                sealed class Date : Common() {
                    data object Today : Date()
                    data object Yesterday : Date()
                }
                sealed class Error : Common() {
                    data object DetailNotFound : Error()
                }
                data object OptionOpenPodcast : Common()
                data object OptionResetProgress : Common()
                /**
                 * The empty state of the bookmark list has a title and a body, each a fixed text.
                 */
                sealed class Bookmarks : Common() {
                    sealed class Empty : Bookmarks() {
                        data object Title : Empty()
                        data object Body : Empty()
                    }
                }
                data object PlayTrailer : Common()
            }
            sealed class Home : Podcast() {
                data object Favourites : Home()
                data object FavouritesInstruction : Home()
                data object MyList : Home()
                data object OpenSeries : Home()
                data object OpenEpisode : Home()
                data object AudioBundlePlayButton : Home()
            }
        }
        /**
         * Kijk is used as the name stands; its Common, Error and Home groups are again distinct
         * from the same-named classes elsewhere in the tree.
         */
        sealed class Kijk : Destination() {
            sealed class Common : Kijk() {
                data object Notifications : Common()
                data object ReadMore : Common()
            }
            sealed class Error : Kijk() {
                data object ShowNotFound : Error()
                data object PlaylistNotFound : Error()
                data object PageNotFound : Error()
            }
            sealed class Home : Kijk() {
                data object PageTitle : Home()
                data object FavouriteShows : Home()
                sealed class FeedbackDialog : Home() {
                    data object Title : FeedbackDialog()
                    data object Body : FeedbackDialog()
                    data object Cta : FeedbackDialog()
                }
            }
            sealed class LiveSport : Kijk() {
                data object UpcomingEvent : LiveSport()
            }
        }
        /**
         * Game destination texts; the leaves directly under Game are fixed, and the nested Result
         * and Progress groups take values.
         */
        sealed class Game : Destination() {
            data object SeeAllBundle : Game()
            data object RecentlyPlayedHeader : Game()
            data object PlaylistsHeader : Game()
            data object PlayGameCta : Game()
            data object ContinueGameCta : Game()
            data object PausedSubtitle : Game()
            data object CompletedSubtitle : Game()
            data object NotPlayedYetSubtitle : Game()
            data object NotFound : Game()
            sealed class Feedback : Game() {
                data object IconContentDescription : Feedback()
                data object RequestTitle : Feedback()
                data object RequestMessage : Feedback()
                data object RequestCta : Feedback()
            }
            /**
             * Result and Progress have matching shapes but are different types with different
             * texts: in Dutch Result.Points.Plural(5) gives "5 punten" while
             * Progress.Points.Plural(5) gives "Huidige score: 5".
             */
            sealed class Result : Game() {
                /**
                 * As with EpisodesCount, the caller chooses Singular or Plural; the field is named
                 * attempt in one and attempts in the other.
                 */
                sealed class Attempts : Result() {
                    data class Singular(val attempt: Int) : Attempts()
                    data class Plural(val attempts: Int) : Attempts()
                }
                sealed class Points : Result() {
                    data class Singular(val point: Int) : Points()
                    data class Plural(val points: Int) : Points()
                }
                /**
                 * Rank is a ready string that the Dutch provider wraps in quotes without changing
                 * it.
                 */
                data class Rank(val rank: String) : Result()
                /**
                 * The provider does no time formatting, so mmss must already be in
                 * minutes-and-seconds form; only a unit suffix is added.
                 */
                data class TimeInMMSS(val mmss: String) : Result()
            }
            sealed class Progress : Game() {
                sealed class Attempts : Progress() {
                    data class Singular(val attempt: Int) : Attempts()
                    data class Plural(val attempts: Int) : Attempts()
                }
                sealed class Points : Progress() {
                    data class Singular(val point: Int) : Points()
                    data class Plural(val points: Int) : Points()
                }
                /**
                 * Same field as Result.Rank; in Dutch both currently render the same text, but
                 * they stay separate keys.
                 */
                data class Rank(val rank: String) : Progress()
                data class TimeInMMSS(val mmss: String) : Progress()
            }
            sealed class Push : Game() {
                data object SubscribedDialogTitle : Push()
                data object SubscribedDialogMessage : Push()
                data object SubscribedDialogClose : Push()
            }
            sealed class Home : Game() {
                data object TabToday : Home()
                data object TabExplore : Home()
                sealed class Today : Home() {
                    data object ExploreCta : Today()
                    data object ExploreAnnouncementTitle : Today()
                    data object ExploreAnnouncementMessage : Today()
                    data object ExploreAnnouncementCta : Today()
                }
            }
            sealed class GameStuckDialog : Game() {
                data object Title : GameStuckDialog()
                data object Message : GameStuckDialog()
                data object StopAsking : GameStuckDialog()
                data object Report : GameStuckDialog()
                data object ReportConfirmation : GameStuckDialog()
            }
            sealed class CoachMark : Game() {
                sealed class SubscribeGamePush : CoachMark() {
                    data object Title : SubscribeGamePush()
                    data object Description : SubscribeGamePush()
                }
            }
            sealed class DynamicTouchPoint : Game() {
                data object AllGamesCta : DynamicTouchPoint()
            }
        }
    }
    /**
     * Texts of the car screens: tab names, section headers, metadata labels and errors.
     */
    sealed class Car : StringKey() {
        sealed class Tab : Car() {
            data object Home : Tab()
            data object Radio : Tab()
            data object RecentlyPlayed : Tab()
        }
        sealed class Header : Car() {
            data object Featured : Header()
            data object Podcasts : Header()
        }
        sealed class MediaMetadata : Car() {
            data object NewEpisodes : MediaMetadata()
            data object RadioAdbreak : MediaMetadata()
            data object Episodes : MediaMetadata()
        }
        sealed class Error : Car() {
            data object Default : Error()
            data object Network : Error()
        }
    }
    /**
     * Errors of the game player; its ErrorCode takes a String, unlike the Int code of
     * Media.Audio.Embed.Podcast.ErrorCode.
     */
    sealed class GamePlayer : StringKey() {
        sealed class Error : GamePlayer() {
            data object Title : Error()
            data object NetworkMessage : Error()
            data object Retry : Error()
            data class ErrorCode(val code: String) : Error()
        }
    }
    /**
     * A second top-level Video branch, separate from Media.Video, holding only Overlay.Footer.
     */
    sealed class Video : StringKey() {
        sealed class Overlay : Video() {
            data object Footer : Overlay()
        }
    }
}
