package app.useractions
