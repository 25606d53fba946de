package model

/** Where the app's start-up loading stands. */
enum class LoadingStatus {
    LOADING,
    FINISHED;
}
