// Stand-in for the engine's library libmpbase: it is loaded, but nothing calls into it.
