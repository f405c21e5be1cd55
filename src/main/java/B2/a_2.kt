package B2

typealias a_2 = app.channel.PluginHandler
