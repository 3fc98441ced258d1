package app.braderen.android.network.response.settingsResponse

/**
 * Media directories: the flag base URL, and the store icon directory put after
 * aws_url/user_id/app_id/.
 */
data class AwsDirectory(
    val countriesFlagUrl: CountriesFlagUrl? = null,
    val appIcon: AppIcon? = null
)
