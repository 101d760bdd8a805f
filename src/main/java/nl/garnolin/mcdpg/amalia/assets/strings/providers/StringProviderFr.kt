/*
 * Maps every text key the app asks for to its French wording and returns it as a plain string. All
 * the work happens in one method, a tree of nested `when` expressions. The outer branch picks a
 * top-level group of keys (common UI, media, destinations, car, game player, video). Each inner
 * `when (key)` narrows the same key further until a branch yields a literal or a string template
 * filled from the key's own fields. Nothing is cached or shared: each call is a pure lookup, so
 * callers may call it in any order and from any thread.
 */
package nl.garnolin.mcdpg.amalia.assets.strings.providers

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider

/**
 * French strings implementation provider
 */
public class StringProviderFr : StringProvider {

    /**
     * The whole `when` is used as the function's value and has no `else`, so Kotlin only accepts
     * it if every branch is exhaustive. Adding a key to the `StringKey` hierarchy therefore stops
     * this file from compiling until a matching branch is added here. Branches without `is` match
     * a single object by equality. Branches with `is` match a type, and Kotlin smart-casts `key`
     * so that fields such as `key.value` or `key.code` can be read inside that branch.
     */
    override fun getString(key: StringKey): String = when (key) {
        is StringKey.Common -> when (key) {
            // These fixed error texts take no arguments and are returned exactly as written, with
            // no formatting applied.
            StringKey.Common.Error.Generic -> "Une erreur est survenue, merci de réessayer plus tard."
            // The two halves are joined with `+`. The first half ends in a space so the two
            // sentences do not run together in the returned text.
            StringKey.Common.Error.NetworkLong ->
                "Désolé, il semblerait que vous rencontriez des problèmes de connexion. " +
                    "Veuillez réessayer plus tard ou à partir d'une autre connexion internet."
            StringKey.Common.Error.NetworkShort -> "Vous n'avez pas de connexion Internet. Vérifiez votre connexion et réessayez."
            StringKey.Common.Error.AudioEpisodePlayback -> "Impossible de lire l'épisode pour l'instant. Veuillez réessayer plus tard."
            StringKey.Common.Error.VideoNotAvailable -> "Cette vidéo n'est pas / n'est plus disponible"
            StringKey.Common.Error.VideoNotFound -> "Désolé, nous ne trouvons pas la vidéo. Il n'existe peut-être plus."
            StringKey.Common.Error.Geoblock -> "Désolé, cette vidéo n'est pas disponible dans votre région."

            // Retry and TryAgain are separate keys that happen to share the same text, so editing
            // one does not change the other.
            StringKey.Common.Label.Retry -> "Réessayer"
            StringKey.Common.Label.TryAgain -> "Réessayer"
            StringKey.Common.Label.GoBack -> "Retourner"
            StringKey.Common.Label.Confirm -> "D'accord"
            StringKey.Common.Label.Understood -> "J'ai compris"
            StringKey.Common.Label.Disabled -> "Désactivé"
            StringKey.Common.Label.Days -> "Jours"
            StringKey.Common.Label.Hours -> "Heures"
            StringKey.Common.Label.Minutes -> "Minutes"
            StringKey.Common.Label.Seconds -> "Secondes"

            // Back here and Feedback a few lines below both return "Retour" but stay separate
            // keys. Screen-reader wording can therefore diverge later without touching callers.
            StringKey.Common.ContentDescription.Back -> "Retour"
            StringKey.Common.ContentDescription.Close -> "Fermer"
            StringKey.Common.ContentDescription.Share -> "Partager"
            StringKey.Common.ContentDescription.Drag -> "Glisser"
            StringKey.Common.ContentDescription.Feedback -> "Retour"
            StringKey.Common.ContentDescription.Options -> "Options"
            StringKey.Common.ContentDescription.Reload -> "Recharger"
            StringKey.Common.ContentDescription.Premium -> "Premium"
            StringKey.Common.ContentDescription.Watch -> "Regarder"
            StringKey.Common.ContentDescription.OpenQueue -> "Ouvrir la liste de lecture"
            StringKey.Common.ContentDescription.Menu -> "Menu"
            StringKey.Common.ContentDescription.Loading -> "En cours de chargement"
            // After this fixed entry come typed branches that build text from the key. For
            // Progress, current 3 and total 10 give "3 de 10". RemainingDuration inserts
            // `formattedDuration` exactly as the caller formatted it and adds " de la fin" after
            // it.
            StringKey.Common.ContentDescription.OpenEpisodeList -> "Ouvrir la liste des épisodes"

            is StringKey.Common.ContentDescription.Progress -> "${key.current} de ${key.total}"
            is StringKey.Common.ContentDescription.RemainingDuration -> "${key.formattedDuration} de la fin"

            is StringKey.Common.ContentDescription.Duration.Hours -> when {
                // Singular is chosen only when the value is exactly 1. For example, 1 gives "1
                // heure", while 2 gives "2 heures". Zero, negative and larger values all fall to
                // the `else` branch, so 0 gives "0 heures".
                key.value == 1 -> "${key.value} heure"
                else -> "${key.value} heures"
            }
            is StringKey.Common.ContentDescription.Duration.Minutes -> when {
                // Same one-versus-rest rule as hours: 1 gives "1 minute", any other value such as
                // 5 gives "5 minutes".
                key.value == 1 -> "${key.value} minute"
                else -> "${key.value} minutes"
            }
            is StringKey.Common.ContentDescription.Duration.Seconds -> when {
                // Same rule again: 1 gives "1 seconde", 30 gives "30 secondes".
                key.value == 1 -> "${key.value} seconde"
                else -> "${key.value} secondes"
            }

            // These media action descriptions name what a control will do. The MediaState entries
            // below describe what is happening now.
            StringKey.Common.ContentDescription.MediaAction.Replay -> "Relecture"
            StringKey.Common.ContentDescription.MediaAction.Play -> "Lire"
            StringKey.Common.ContentDescription.MediaAction.Pause -> "Pause"
            StringKey.Common.ContentDescription.MediaAction.Stop -> "Arrêter la lecture"
            StringKey.Common.ContentDescription.MediaAction.OpenAudioPlayer -> "Ouvrir le lecteur audio"
            StringKey.Common.ContentDescription.MediaAction.ChangeSpeed -> "Sélectionner la vitesse suivante"

            // The Speed description that follows inserts `key.value` through its string form and
            // appends " fois". For example, a value that prints as 1.5 yields "Vitesse de lecture:
            // 1.5 fois".
            StringKey.Common.ContentDescription.MediaState.Playing -> "En cours de lecture"
            StringKey.Common.ContentDescription.MediaState.Paused -> "En pause"
            is StringKey.Common.ContentDescription.Speed -> "Vitesse de lecture: ${key.value} fois"
            // Each of Favorite and Bookmark has two action texts (Add, Remove) and two state texts
            // (Is…, IsNot…). Callers pick the pair that fits whether they describe a button or the
            // current state.
            StringKey.Common.ContentDescription.Favorite.Add -> "Ajouter aux favoris"
            StringKey.Common.ContentDescription.Favorite.Remove -> "Retirer des favoris"
            StringKey.Common.ContentDescription.Favorite.IsFavorited -> "Enregistré comme favori"
            StringKey.Common.ContentDescription.Favorite.IsNotFavorited -> "Non enregistré comme favori"
            StringKey.Common.ContentDescription.Bookmark.Add -> "Ajouter aux signets"
            StringKey.Common.ContentDescription.Bookmark.Remove -> "Retirer des signets"
            StringKey.Common.ContentDescription.Bookmark.IsBookmarked -> "Enregistré comme signet"
            StringKey.Common.ContentDescription.Bookmark.IsNotBookmarked -> "Non enregistré comme signet"
            StringKey.Common.ContentDescription.Follow.Add -> "Suivre"
            StringKey.Common.ContentDescription.Follow.Remove -> "Ne plus suivre"
        }

        is StringKey.Media -> when (key) {
            is StringKey.Media.Audio -> when (key) {
                is StringKey.Media.Audio.Current -> when (key) {
                    is StringKey.Media.Audio.Current.Speed -> "${key.value}x"
                    is StringKey.Media.Audio.Current.PremiumPlaceholder -> when (key) {
                        is StringKey.Media.Audio.Current.PremiumPlaceholder.Title -> "Écouter illimitée?"
                        is StringKey.Media.Audio.Current.PremiumPlaceholder.Message -> "Optez pour un abonnement numérique"
                    }
                }

                is StringKey.Media.Audio.Control -> when (key) {
                    // The seek and skip controls take no amount or track name; the text is the
                    // same whatever the step size.
                    StringKey.Media.Audio.Control.SeekForwards -> "Avancer"
                    StringKey.Media.Audio.Control.SeekBackwards -> "Reculer"
                    StringKey.Media.Audio.Control.SkipToNext -> "Passer au prochain"
                    StringKey.Media.Audio.Control.SkipToPrevious -> "Passer au précédent"
                }

                is StringKey.Media.Audio.Bookmark -> when (key) {
                    // Add and Remove here are button labels for the audio bookmark toggle, not the
                    // screen-reader descriptions under Common.ContentDescription.Bookmark.
                    StringKey.Media.Audio.Bookmark.Add -> "Écoutez plus tard"
                    StringKey.Media.Audio.Bookmark.Remove -> "Conservé"
                }

                is StringKey.Media.Audio.Queue -> when (key) {
                    // CurrentPlaying shares its text with MediaState.Playing and
                    // Video.CurrentVideo, but each is its own key and can be changed alone.
                    StringKey.Media.Audio.Queue.CurrentPlaying -> "En cours de lecture"
                    StringKey.Media.Audio.Queue.UpNext -> "Prochain"
                }

                is StringKey.Media.Audio.Embed -> when (key) {
                    is StringKey.Media.Audio.Embed.Podcast -> when (key) {
                        // Inside the podcast embed, fixed texts sit beside the typed ErrorCode
                        // branch.
                        StringKey.Media.Audio.Embed.Podcast.Episodes -> "Episodes"
                        StringKey.Media.Audio.Embed.Podcast.Loading -> "Charger le player..."
                        StringKey.Media.Audio.Embed.Podcast.Description -> "Sur le podcast"
                        is StringKey.Media.Audio.Embed.Podcast.ErrorCode -> "Code d'erreur: ${key.code}"
                        // ErrorCode, just above, appends the key's code after the prefix; for
                        // example, code 404 yields "Code d'erreur: 404". This generic Error
                        // carries no code and always returns the same sentence.
                        StringKey.Media.Audio.Embed.Podcast.Error -> "Désolé, quelque chose s'est mal passé"
                    }

                    is StringKey.Media.Audio.Embed.Article -> when (key) {
                        // The article embed has only a start label and an error text. The
                        // Miniplayer branch after this group inserts `key.title` after "Audio
                        // actuelle: ".
                        StringKey.Media.Audio.Embed.Article.Start -> "Écouter l'article"
                        StringKey.Media.Audio.Embed.Article.Error -> "Une erreur est survenue..."
                    }
                }

                is StringKey.Media.Audio.Miniplayer -> "Audio actuelle: ${key.title}"
            }

            is StringKey.Media.Video -> when (key) {
                // Video.Live and Playback.Live further down both return "EN DIRECT" as separate
                // keys.
                StringKey.Media.Video.CurrentVideo -> "En cours de lecture"
                StringKey.Media.Video.Live -> "EN DIRECT"
                StringKey.Media.Video.PipMode -> "Cette vidéo est lue en mode 'Écran dans l'écran'"
                StringKey.Media.Video.Replay -> "Rejouer"
                StringKey.Media.Video.Subtitles -> "Sous-titres"
                StringKey.Media.Video.UnMute -> "Remettre le son"
                is StringKey.Media.Video.Quality -> when (key) {
                    StringKey.Media.Video.Quality.Title -> "Ajuster la qualité"
                    // Auto is returned in lower case, unlike the other labels in this group.
                    StringKey.Media.Video.Quality.Auto -> "auto"
                }
            }

            is StringKey.Media.Game -> when (key) {
                // Texts for the game screen: the close button, the notices shown before and after
                // an ad, and the exit prompt.
                StringKey.Media.Game.Close -> "Fermer"
                StringKey.Media.Game.PrerollLeadingText -> "Le jeu commence après la publicité"
                StringKey.Media.Game.RewardedAdLeadingText -> "Le jeu continue après la publicité"
                StringKey.Media.Game.ConfirmExitGame -> "Appuyez à nouveau sur retour pour fermer le jeu"
                // These two LegacyCompleted keys form the title and subtitle of one success
                // message.
                StringKey.Media.Game.LegacyCompletedSuccessTitle -> "Bien joué!"
                StringKey.Media.Game.LegacyCompletedSuccessSubtitle -> "Félicitations, vous avez résolu le puzzle."
                is StringKey.Media.Game.Error -> when (key) {
                    // Both game errors are fixed sentences and carry no error code.
                    StringKey.Media.Game.Error.NotFound -> "Désolé, nous ne trouvons pas le jeu. Il n'existe peut-être plus."
                    StringKey.Media.Game.Error.RewardRejected -> "Veuillez réessayer plus tard pour recevoir une récompense"
                }
            }

            is StringKey.Media.Playback -> when (key) {
                // This playback group is separate from Media.Video, so its Live key is matched on
                // its own.
                StringKey.Media.Playback.Live -> "EN DIRECT"
                is StringKey.Media.Playback.Error -> when (key) {
                    // The title and body are separate keys, so the caller composes them into one
                    // message.
                    StringKey.Media.Playback.Error.MediasessionTitle -> "La lecture ne peut pas être reprise"
                    StringKey.Media.Playback.Error.MediasessionBody -> "Ouvrez l'application pour reprendre la lecture."
                }
            }
        }

        is StringKey.Destination -> when (key) {
            is StringKey.Destination.Common -> when (key) {
                is StringKey.Destination.Common.EpisodesCount -> when (key) {
                    is StringKey.Destination.Common.EpisodesCount.Singular -> "${key.count} épisode"
                    is StringKey.Destination.Common.EpisodesCount.Plural -> "${key.count} épisodes"
                }
            }

            is StringKey.Destination.Podcast -> when (key) {
                is StringKey.Destination.Podcast.Common -> when (key) {
                    // This branch matches objects from several nested groups (Favourites, Date,
                    // Error, Bookmarks) directly in one `when`. That is allowed because every
                    // object reachable under Podcast.Common is listed here.
                    StringKey.Destination.Podcast.Common.Play -> "Lire"
                    StringKey.Destination.Podcast.Common.ShowMore -> "...voir plus"
                    StringKey.Destination.Podcast.Common.Favourites.Add -> "Suivre"
                    StringKey.Destination.Podcast.Common.Favourites.Remove -> "Suivant"
                    StringKey.Destination.Podcast.Common.Date.Today -> "Aujourd'hui"
                    StringKey.Destination.Podcast.Common.Date.Yesterday -> "Hier"
                    StringKey.Destination.Podcast.Common.Error.DetailNotFound -> "Désolé, nous ne trouvons pas le podcast. Il n'existe peut-être plus."
                    StringKey.Destination.Podcast.Common.OptionOpenPodcast -> "Aller au podcast"
                    StringKey.Destination.Podcast.Common.OptionResetProgress -> "Supprimer de cette liste"
                    // Title and Body together make up the message shown when the saved-episodes
                    // list is empty.
                    StringKey.Destination.Podcast.Common.Bookmarks.Empty.Title -> "Pas d'épisodes enregistrés"
                    StringKey.Destination.Podcast.Common.Bookmarks.Empty.Body -> "Vous pouvez enregistrer vos épisodes de podcast préférés en cliquant sur cette icône"
                    StringKey.Destination.Podcast.Common.PlayTrailer -> "Écouter la bande-annonce"
                }

                is StringKey.Destination.Podcast.Home -> when (key) {
                    StringKey.Destination.Podcast.Home.Favourites -> "Mes séries"
                    // The bracketed token is part of the returned string; this provider does not
                    // replace it with anything.
                    StringKey.Destination.Podcast.Home.FavouritesInstruction -> "Suivez vos podcasts préférés en cliquant sur le [icon]"
                    StringKey.Destination.Podcast.Home.MyList -> "Ma liste"
                    StringKey.Destination.Podcast.Home.OpenSeries -> "Ouvrir la série"
                    StringKey.Destination.Podcast.Home.OpenEpisode -> "Ouvrir l’épisode"
                    StringKey.Destination.Podcast.Home.AudioBundlePlayButton -> "Écouter les actualités"
                }
            }

            is StringKey.Destination.Kijk -> when (key) {
                // As with Podcast.Common, objects from the Common, Error, Home and LiveSport
                // subgroups are all matched directly in this single `when`.
                StringKey.Destination.Kijk.Common.Notifications -> "Notifications"
                StringKey.Destination.Kijk.Common.ReadMore -> "...Lire la suite"

                StringKey.Destination.Kijk.Error.ShowNotFound -> "Désolé, nous ne trouvons pas cette série. Il n'existe peut-être plus."
                StringKey.Destination.Kijk.Error.PlaylistNotFound -> "Désolé, nous ne trouvons pas cette liste de lecture. Il n'existe peut-être plus."
                StringKey.Destination.Kijk.Error.PageNotFound -> "Désolé, nous ne trouvons pas cette page. Il n'existe peut-être plus."

                StringKey.Destination.Kijk.Home.PageTitle -> "Kijk"
                StringKey.Destination.Kijk.Home.FavouriteShows -> "Mes séries préférées"
                StringKey.Destination.Kijk.Home.FeedbackDialog.Title -> "Retour"
                // The `\n\n` puts a blank line between the two paragraphs of the dialog body; the
                // `+` joins two literals into one string.
                StringKey.Destination.Kijk.Home.FeedbackDialog.Body -> "Nous aimerions beaucoup savoir ce que vous pensez de notre environnement vidéo!\n\n" +
                    "Si vous n'avez pas envie de le faire maintenant, vous pouvez toujours utiliser l'icône de retour plus tard."
                StringKey.Destination.Kijk.Home.FeedbackDialog.Cta -> "Donnez votre avis"

                // The text ends in a colon and this provider appends nothing after it.
                StringKey.Destination.Kijk.LiveSport.UpcomingEvent -> "Cet événement sportif en direct commence dans :"
            }

            is StringKey.Destination.Game -> when (key) {
                // Fixed labels for the games destination come first, followed by typed and nested
                // groups.
                StringKey.Destination.Game.SeeAllBundle -> "Voir tout"
                StringKey.Destination.Game.RecentlyPlayedHeader -> "Joué récemment"
                StringKey.Destination.Game.PlaylistsHeader -> "Tous les jeux et casse-tête"
                StringKey.Destination.Game.PlayGameCta -> "Joue maintenant"
                StringKey.Destination.Game.ContinueGameCta -> "Jouer sur"
                StringKey.Destination.Game.PausedSubtitle -> "En pause"
                StringKey.Destination.Game.CompletedSubtitle -> "Terminé"
                StringKey.Destination.Game.NotPlayedYetSubtitle -> "Pas encore joué"
                StringKey.Destination.Game.NotFound -> "Le jeu ne peut pas être trouvé"
                StringKey.Destination.Game.Feedback.IconContentDescription -> "Retour"
                StringKey.Destination.Game.Feedback.RequestTitle -> "Donnez-nous vos commentaires!"
                // As in the Kijk feedback dialog, `\n\n` separates the two paragraphs. In the
                // Result and Progress groups below, the Singular/Plural subtype chosen by the
                // caller decides the wording, not the number. Singular reads `attempt` or `point`
                // and Plural reads `attempts` or `points`, so Attempts.Plural with 3 gives
                // "Terminé en 3 tentatives". Rank is wrapped in escaped double quotes, giving
                // `Niveau: "X"` for rank X. TimeInMMSS inserts `mmss` as given, so "03:25" yields
                // "Terminé en 03:25 min".
                StringKey.Destination.Game.Feedback.RequestMessage -> "De cette façon, nous pouvons continuer à nous améliorer.\n\n" +
                    "Si vous souhaitez fournir des commentaires ultérieurement, l'icône de commentaires se trouve en haut du menu."
                // RequestCta has the same text as the Kijk FeedbackDialog.Cta but is a separate
                // key.
                StringKey.Destination.Game.Feedback.RequestCta -> "Donnez votre avis"

                is StringKey.Destination.Game.Result -> when (key) {
                    is StringKey.Destination.Game.Result.Attempts -> when (key) {
                        is StringKey.Destination.Game.Result.Attempts.Singular -> "Terminé en ${key.attempt} tentative"
                        is StringKey.Destination.Game.Result.Attempts.Plural -> "Terminé en ${key.attempts} tentatives"
                    }
                    is StringKey.Destination.Game.Result.Points -> when (key) {
                        is StringKey.Destination.Game.Result.Points.Singular -> "${key.point} point"
                        is StringKey.Destination.Game.Result.Points.Plural -> "${key.points} points"
                    }
                    is StringKey.Destination.Game.Result.Rank -> "Niveau: \"${key.rank}\""
                    is StringKey.Destination.Game.Result.TimeInMMSS -> "Terminé en ${key.mmss} min"
                }

                is StringKey.Destination.Game.Progress -> when (key) {
                    is StringKey.Destination.Game.Progress.Attempts -> when (key) {
                        is StringKey.Destination.Game.Progress.Attempts.Singular -> "${key.attempt} tentative"
                        is StringKey.Destination.Game.Progress.Attempts.Plural -> "${key.attempts} tentatives"
                    }
                    is StringKey.Destination.Game.Progress.Points -> when (key) {
                        is StringKey.Destination.Game.Progress.Points.Singular -> "Score actuel: ${key.point}"
                        is StringKey.Destination.Game.Progress.Points.Plural -> "Score actuel: ${key.points}"
                    }
                    is StringKey.Destination.Game.Progress.Rank -> "Niveau: \"${key.rank}\""
                    is StringKey.Destination.Game.Progress.TimeInMMSS -> "Temps actuel: ${key.mmss} min"
                }

                is StringKey.Destination.Game.Push -> when (key) {
                    // Title, message and close label for the dialog confirming a game push
                    // subscription.
                    StringKey.Destination.Game.Push.SubscribedDialogTitle -> "Notifications activées"
                    StringKey.Destination.Game.Push.SubscribedDialogMessage -> "Vous recevrez désormais des notifications pour ce jeu"
                    StringKey.Destination.Game.Push.SubscribedDialogClose -> "Fermer"
                }

                is StringKey.Destination.Game.Home -> when (key) {
                    // The two tab labels of the games home screen; TabToday shares its text with
                    // Podcast Date.Today.
                    StringKey.Destination.Game.Home.TabToday -> "Aujourd'hui"
                    StringKey.Destination.Game.Home.TabExplore -> "Découvrir"

                    StringKey.Destination.Game.Home.Today.ExploreCta -> "Tous les jeux et casse-tête"
                    StringKey.Destination.Game.Home.Today.ExploreAnnouncementTitle -> "Prêt pour le prochain niveau? \uD83C\uDF89"
                    StringKey.Destination.Game.Home.Today.ExploreAnnouncementMessage -> "Découvrez notre nouvelle section puzzles. Avec vos jeux de confiance dans un aperçu pratique. Beaucoup de plaisir!"
                    StringKey.Destination.Game.Home.Today.ExploreAnnouncementCta -> "Découvrez-le maintenant"
                }

                is StringKey.Destination.Game.GameStuckDialog -> when (key) {
                    // Title, question and three button labels for the dialog offered when a game
                    // fails to load.
                    StringKey.Destination.Game.GameStuckDialog.Title -> "Oups!"
                    StringKey.Destination.Game.GameStuckDialog.Message -> "Il semble qu'il y ait eu un problème lors du chargement du jeu. Souhaitez-vous le signaler pour nous aider à améliorer?"
                    StringKey.Destination.Game.GameStuckDialog.StopAsking -> "Ne plus demander"
                    StringKey.Destination.Game.GameStuckDialog.Report -> "Signaler"
                    StringKey.Destination.Game.GameStuckDialog.ReportConfirmation -> "Merci, nous allons nous en occuper!"
                }
                is StringKey.Destination.Game.CoachMark -> when (key) {
                    // Title and description of the coach mark that suggests turning on push
                    // notifications for a game.
                    StringKey.Destination.Game.CoachMark.SubscribeGamePush.Title -> "Un rappel quotidien?"
                    StringKey.Destination.Game.CoachMark.SubscribeGamePush.Description -> "Activez ici les notifications pour ce jeu."
                }
                is StringKey.Destination.Game.DynamicTouchPoint -> when (key) {
                    // The group has a single key, yet it still needs its own `when` so the outer
                    // expression stays exhaustive.
                    StringKey.Destination.Game.DynamicTouchPoint.AllGamesCta -> "Voir tous les puzzles"
                }
            }
        }

        is StringKey.Car -> when (key) {
            is StringKey.Car.Tab -> when (key) {
                // Home and Radio are returned as the same literals as the key names.
                StringKey.Car.Tab.Home -> "Home"
                StringKey.Car.Tab.Radio -> "Radio"
                StringKey.Car.Tab.RecentlyPlayed -> "Continuer à écouter"
            }

            is StringKey.Car.Header -> when (key) {
                // Section headers for the car media browser.
                StringKey.Car.Header.Featured -> "Mis en exergue"
                StringKey.Car.Header.Podcasts -> "Podcasts"
            }

            is StringKey.Car.MediaMetadata -> when (key) {
                // Episodes is lower case and has no count, so a caller can place it after a number
                // it supplies.
                StringKey.Car.MediaMetadata.NewEpisodes -> "Nouveaux épisodes"
                StringKey.Car.MediaMetadata.RadioAdbreak -> "Jeux publicitaires"
                StringKey.Car.MediaMetadata.Episodes -> "épisodes"
            }

            is StringKey.Car.Error -> when (key) {
                // The car error texts take no arguments.
                StringKey.Car.Error.Default -> "Oops..."
                StringKey.Car.Error.Network -> "U plié hors ligne"
            }
        }

        is StringKey.GamePlayer -> when (key) {
            is StringKey.GamePlayer.Error -> when (key) {
                // The game player's error texts come first; the typed ErrorCode branch after Retry
                // appends the key's code after "Code d'erreur: ".
                StringKey.GamePlayer.Error.Title -> "Oups!"
                StringKey.GamePlayer.Error.NetworkMessage -> "Il pourrait y avoir un problème de connexion. Veuillez réessayer plus tard."
                StringKey.GamePlayer.Error.Retry -> "Réessayer"
                is StringKey.GamePlayer.Error.ErrorCode -> "Code d'erreur: ${key.code}"
            }
        }

        is StringKey.Video -> when (key) {
            is StringKey.Video.Overlay -> when (key) {
                // Overlay has one key, and its branch still has to be listed for the `when` to
                // stay exhaustive.
                StringKey.Video.Overlay.Footer -> "Vous avez atteint la fin de la liste"
            }
        }
    }
}
