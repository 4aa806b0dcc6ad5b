/*
 * Groups app-wide constants in nested singleton objects: drawable and mipmap resource ids, a
 * localized product name, upload form pages with their accepted MIME types and extensions, and a
 * five-minute timeout that BackgroundMonitor also reads as its background threshold.
 */
package app.network

import net.wellavik.empresas.MainApplication
import net.wellavik.empresas.R
import java.util.concurrent.TimeUnit

object AppConstants {

    val externalLinkType: String = "EXTERNAL_LINK"

    object ResourceIds {
        val vendorsIcon = R.mipmap.vendors
        val badgeIcon = R.mipmap.badge
        val bannerIcon = R.mipmap.banner
        val logoIcon = R.mipmap.logo
        val errorIcon = R.drawable.error
        val successIcon = R.drawable.success
        val warningIcon = R.drawable.warning
        val infoIcon = R.mipmap.info
    }

    object LocalStrings {
        /**
         * Read when LocalStrings is first accessed, so MainApplication.instance() must already
         * return the application by then; the value then stays fixed for the process.
         */
        val productName: String = MainApplication.instance().getString(R.string.productName)
    }

    object UploadConfig {
        val formPages = arrayOf("emp-Modif.php", "emp-ModifMapa.php", "emp-AdminFaqs.php", "emp-AdminPromociones.php", "emp-AdminEventos.php")

        val imageMimeTypes = arrayOf("image/jpeg", "image/jpg", "image/gif", "image/png")
        val documentMimeTypes = arrayOf("image/jpeg", "image/jpg", "image/gif", "image/png", "application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation")
        val videoMimeTypes = arrayOf("video/mp4")
        /**
         * Union of imageMimeTypes and videoMimeTypes.
         */
        val mediaMimeTypes = arrayOf("image/jpeg", "image/jpg", "image/gif", "image/png", "video/mp4")
        val documentExtensions = arrayOf("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf")

        /**
         * Equals 5, since converting minutes to minutes leaves the number unchanged.
         */
        val timeoutMinutes = TimeUnit.MINUTES.toMinutes(5)
    }

    val launcherSource = "LauncherVendorsAndroid"
}
