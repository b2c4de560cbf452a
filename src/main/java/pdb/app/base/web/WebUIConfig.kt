package pdb.app.base.web

/** What a web page asks of the browser chrome around it (the "pdb_web_config" bridge message). */
data class WebUIConfig(
    val disableShare: Boolean,
    val disableHeader: Boolean,
    val disableFooter: Boolean,
    val disableTitle: Boolean,
    val immersionBar: Boolean,
)
