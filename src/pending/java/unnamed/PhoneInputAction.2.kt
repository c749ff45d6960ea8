package unnamed

// The branch of PhoneInputAction.invoke for any variant but 0 (formatting the typed number). Nothing
// in the build creates that variant yet, and it needs classes the first commit lacks (FormattedPhone,
// TextCompat, ConsumerAdapter, FragmentAction, ViewVisibility).

            else -> {
                // Guards against re-entry while the phone text is rewritten below
                if (fragment.consentChecked)
                    return
                // Set before setText, because rewriting the field fires this handler again and
                // would otherwise recurse.
                fragment.consentChecked = true
                val enteredPhone = (value as CharSequence).toString()
                Logger.debug(fragment.logger, "onPhoneChanged $enteredPhone")
                ViewVisibility.hide(fragment.binding.txtErrorMessage)
                // The text is rebuilt from the stored digits with a leading plus. It is formatted
                // only when a country ISO code is known.
                var digitsEdited = "+${fragment.phoneDigits}"
                val iso = fragment.countryItem?.isoCode
                    ?: fragment.telephonyManager.simCountryIso
                if (iso != null) {
                    digitsEdited = FormattedPhone(iso, digitsEdited).value as String
                }
                // Rewriting only on a difference avoids a redundant setText and cursor jump.
                if (digitsEdited != enteredPhone) {
                    Logger.debug(fragment.logger, "onPhoneChanged $enteredPhone->$digitsEdited")
                    fragment.binding.editPhone.setText(digitsEdited)
                    fragment.binding.editPhone.text?.let { text ->
                        Selection.setSelection(text, text.length)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            TextCompat.refresh(text)
                    }
                }
                fragment.updateContinueButton()
                // The follow-up action is deferred through a one-millisecond timer instead of
                // running inline.
                Observable.timer(
                    1,
                    TimeUnit.MILLISECONDS
                ).subscribe(
                    ConsumerAdapter(13, FragmentAction(6, fragment, enteredPhone))
                ).addTo(fragment.disposables)
                // Cleared so the next user edit is processed again.
                fragment.consentChecked = false
            }
