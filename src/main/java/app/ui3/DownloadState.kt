package app.ui3

/** Steps of the update dialog: the prompt, the install permission, the download and its end. */
enum class DownloadState { Prompt, WaitingPermission, Downloading, ReadyToInstall, Error }
